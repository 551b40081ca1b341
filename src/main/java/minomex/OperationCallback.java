package minomex;

public interface OperationCallback {
    /**
     * The image's size is known (path "") or it was saved (path set), or it failed (path null).
     */
    void onResult(String path, String uri, String key, Object tag, int width, int height);
}
