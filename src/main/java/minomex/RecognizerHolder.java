/*
 * Keeps the page's four callbacks in one shared instance, INSTANCE. A page stores them through the
 * setters, and the web plugins read them back through the getters. Each slot stays null until it
 * is set, so readers must check for null. Setting a slot again replaces the earlier callback.
 */
package minomex;

/** The page's handlers that the web plugins call: location check, share, image save, download. */
public final class RecognizerHolder {
    /**
     * Created once when the class loads; each field stays null until a page sets it.
     */
    public static final RecognizerHolder INSTANCE = new RecognizerHolder();

    private LocationChecker permissionChecker;
    private ShareCallback shareCallback;
    private ImageCallback imageCallback;
    private DownloadCallback downloadCallback;

    public LocationChecker getPermissionChecker() {
        return permissionChecker;
    }

    public void setPermissionChecker(LocationChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public ImageCallback getImageCallback() {
        return imageCallback;
    }

    public void setImageCallback(ImageCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    public DownloadCallback getDownloadCallback() {
        return downloadCallback;
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }
}
