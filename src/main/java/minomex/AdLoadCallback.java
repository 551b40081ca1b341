package minomex;

public interface AdLoadCallback {
    void onLoaded(CachedAd cachedAd, boolean isBid);

    void onInfo(ReportItem reportItem);

    void onFailed(AdError adError);

    void onFailedWithInfo(AdError adError, ReportItem reportItem);

    /**
     * A list ad row: told where it goes once its ad has loaded.
     */
    default void onAdLoaded(int position, MediaItem item) {
    }

    /**
     * A list ad row: told where it goes once its ad has been shown.
     */
    default void onAdLoadedAt(int position, MediaItem item, boolean shown) {
    }
}
