package minomex;

/** Urls of the feed server (HostConfig.feedHost) and how long its cached replies stay fresh. */
public final class UrlHelper {
    private UrlHelper() {
    }

    public static String buildPrefix(String path) {
        return HostConfig.feedHost() + path;
    }

    /** Hours a cached first page stays fresh. */
    public static int getCacheHours() {
        return 1;
    }

    /** Hours the cached tab list stays fresh. */
    public static int getListCacheHours() {
        return 1;
    }
}
