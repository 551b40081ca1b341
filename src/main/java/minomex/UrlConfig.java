package minomex;

/** Addresses of the app's own H5 pages. */
public final class UrlConfig {
    public static final UrlConfig INSTANCE = new UrlConfig();

    private UrlConfig() {
    }

    /** The refund page, on the refund host ("refund.host" in prefs "camera_common_host.prop"). */
    public String getDefaultUrl() {
        return HostConfig.refundHost();
    }
}
