package minomex;

/** What a loaded interstitial, rewarded or native ad reports to the screen showing it. */
public interface AdListener {
    void onAdClicked();

    void onAdDismissed();

    void onAdFailed();

    void onAdImpression();
}
