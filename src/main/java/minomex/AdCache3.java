/*
 * Keeps at most one loaded native ad per ad unit id in a shared map. preload asks for one ad using
 * the activity that ActivityHolder reports, and its callback stores the first ad returned under
 * that id.
 */
package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Native banner ads loaded ahead, one per ad unit, for the page that shows them. */
public final class AdCache3 {
    /**
     * Entries are only ever added here; they stay until other code removes them.
     */
    public static final Map<String, GMNativeAd> cache = new HashMap<>();

    private AdCache3() {
    }

    public static void preload(final String adUnitId) {
        Activity activity = ActivityHolder.getActivity();
        // An entry appears only once a load finishes, so every call made before then starts
        // another load.
        if (activity == null || cache.containsKey(adUnitId)) {
            return;
        }
        // Requests one ad of style type 1.
        GMAdSlotNative slot = new GMAdSlotNative.Builder().setAdStyleType(1).setAdCount(1).build();
        new GMUnifiedNativeAd(activity, adUnitId).loadAd(slot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                // An empty result, like a failed load, adds no entry, so a later preload tries
                // again.
                if (!ads.isEmpty()) {
                    cache.put(adUnitId, ads.get(0));
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
            }
        });
    }
}
