package minomex;

/**
 * Image address helpers for Glide.
 */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /**
     * A scheme-relative address ("//host/a.png") gets https; a blank one gives null, which Glide
     * treats as no image.
     */
    public static String resolveUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        return url.startsWith("//") ? "https:" + url : url;
    }
}
