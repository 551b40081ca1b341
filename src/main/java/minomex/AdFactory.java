/*
 * Thin entry points that create ad loaders for a placement. They return null instead of calling
 * the factories when the Context is null.
 */
package minomex;

import android.content.Context;

public class AdFactory {
    public static AdLoader createAd(Context context, String placementId) {
        if (context == null) {
            return null;
        }
        return AdLoaderFactory.create(context, placementId);
    }

    /**
     * Always returns null.
     */
    public static String getDefaultKey() {
        return null;
    }

    public static BannerAdLoader createBannerAd(Context context, String placementId) {
        if (context == null) {
            return null;
        }
        return BannerAdLoaderFactory.create(context, placementId);
    }
}
