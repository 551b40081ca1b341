package minomex;

/** What a shown ad of the ad repository (AdResult, AdPlacement, AdLoader) reports. */
public interface AdListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdFailed();

    void onAdImpression();
}
