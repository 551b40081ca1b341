package minomex;

import android.app.Activity;

/**
 * The exit ad of the saved page: the interstitial of placement 78 (preloaded when the user
 * shares). When one is ready, leaving the page shows it and the page closes behind it.
 */
public final class ExitGuard {
    public static final int PLACEMENT = 78;
    private final Activity activity;

    public ExitGuard(Activity activity) {
        this.activity = activity;
    }

    public Boolean isEnabled() {
        return new AdCacheController().hasCachedAd(PLACEMENT);
    }

    public void show(Activity activity, String scene) {
        new AdCacheController().tryShowCachedAd(scene, activity, PLACEMENT, false);
        activity.finish();
    }
}
