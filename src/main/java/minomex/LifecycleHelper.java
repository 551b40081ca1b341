package minomex;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The pool of loaded interstitials by ad unit, and their preloading.
 */
public final class LifecycleHelper {
    public static final Map<String, CachedAd> cache = new HashMap<>();

    public static synchronized CachedAd getCachedAd(String adUnitId) {
        return adUnitId == null ? null : cache.get(adUnitId);
    }

    public static synchronized void putCachedAd(String adUnitId, CachedAd cachedAd) {
        cache.put(adUnitId, cachedAd);
    }

    public static synchronized void removeCachedAd(String adUnitId) {
        cache.remove(adUnitId);
    }

    public static boolean isReady(CachedAd cachedAd) {
        return cachedAd != null && cachedAd.isLoaded() && !cachedAd.isExpired() && !cachedAd.isImpressed() && !cachedAd.isDestroyed();
    }

    public static boolean isEnabled(int placementId) {
        return FrequencyConfig.getInstance().isEnabled(placementId);
    }

    /**
     * Loads the placement's interstitial into the pool unless the placement is off or one is ready.
     */
    public static void preload(Context context, int placementId) {
        if (!isEnabled(placementId)) {
            return;
        }
        AdCacheController controller = new AdCacheController();
        if (!controller.hasCachedAd(placementId)) {
            controller.loadAd(placementId, false, false);
        }
    }
}
