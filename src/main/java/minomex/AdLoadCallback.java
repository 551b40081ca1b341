package minomex;

public interface AdLoadCallback {
    void onLoaded(CachedAd cachedAd, boolean isBid);

    void onInfo(ReportItem reportItem);

    void onFailed(AdError adError);

    void onFailedWithInfo(AdError adError, ReportItem reportItem);
}
