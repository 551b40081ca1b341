/*
 * Loads one native ad for the unit through the ad SDK and puts its rendered express view into the
 * container. onLoaded runs only after the view is in place. destroy drops both the ad and the
 * container, so a load that finishes afterwards is thrown away.
 */
package minomex;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;
/**
 * A banner in a container: loads one express native ad of the ad unit, shows it in the container
 * and then runs onLoaded. A failed load leaves the container empty.
 */
public final class BannerAd {
    public enum Size { LARGE }

    public final Context context;
    public final int type;
    public final String adUnitId;
    public final Size size;
    /**
     * Set to null by destroy; a null container marks the banner as torn down.
     */
    public FrameLayout container;
    /**
     * Optional; runs once per successful load, after the ad view is added.
     */
    public Runnable onLoaded;
    public GMNativeAd ad;

    public BannerAd(Context context, int type, String adUnitId, Size size, FrameLayout container) {
        this.context = context;
        this.type = type;
        this.adUnitId = adUnitId;
        this.size = size;
        this.container = container;
    }

    public void setOnLoaded(Runnable onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void load() {
        // Asks for a single ad; only the first of the list is shown.
        GMAdSlotNative slot = new GMAdSlotNative.Builder().setAdStyleType(1).setAdCount(1).build();
        new GMUnifiedNativeAd(context, adUnitId).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // With no container, as after destroy, every ad the late load delivered is
                // destroyed so none stays alive unshown. With an empty list there is nothing to
                // show.
                if (container == null || ads.isEmpty()) {
                    if (container == null && ads != null) {
                        for (GMNativeAd loaded : ads) {
                            loaded.destroy();
                        }
                    }
                    return;
                }
                ad = ads.get(0);
                ad.render();
                // Clears earlier views first, so a second load replaces the shown ad instead of
                // stacking a second one.
                container.removeAllViews();
                container.addView(ad.getExpressView());
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }

            // A failed load does nothing, so the container keeps whatever it held and onLoaded
            // never runs.
            @Override
            public void onAdLoadedFail(AdError adError) {
            }
        });
    }

    /**
     * Safe to call before any load or twice, because the ad is checked for null.
     */
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
        container = null;
    }
}
