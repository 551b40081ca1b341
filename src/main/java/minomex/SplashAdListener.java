package minomex;

/** What a splash ad reports to the screen showing it. */
public interface SplashAdListener {
    void onAdImpression();

    void onAdClicked();

    void onAdDismissed();

    void onAdSkipped();

    void onAdFailedToShow();
}
