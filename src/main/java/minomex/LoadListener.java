/*
 * Callbacks for a loading process: layers added, changed or removed, loading state, progress,
 * completion and cancellation.
 */
package minomex;

public interface LoadListener {
    void onLayerAdded(Layer layer);
    void onLayerChanged(FilterInfo filter);
    void onLoadingChanged(boolean isLoading);
    void onProgress(int progress);
    void onFinished();
    void onLayerRemoved(Layer layer);

    void onCancelled();
}
