package minomex;

/** Holds the ImageHelper the host app sets; none is set by default. */
public final class ImageHelperHolder {
    public static final ImageHelperHolder instance = new ImageHelperHolder();

    public ImageHelper helper;

    public ImageHelper getHelper() {
        return helper;
    }
}
