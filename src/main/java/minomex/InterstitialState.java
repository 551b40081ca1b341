package minomex;

/**
 * Whether an interstitial ad is on screen now.
 */
public final class InterstitialState {
    public static final InterstitialState INSTANCE = new InterstitialState();
    public boolean showing;

    public static InterstitialState getInstance() {
        return INSTANCE;
    }

    public boolean isShowing() {
        return showing;
    }
}
