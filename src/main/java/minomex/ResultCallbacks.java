package minomex;

/** What happens to the result page: its ad failed, it is ready, or its results failed to load. */
public interface ResultCallbacks {
    void onAdFailed();

    void onPageReady();

    void onLoadFailed(String error);
}
