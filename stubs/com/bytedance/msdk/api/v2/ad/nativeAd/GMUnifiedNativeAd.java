// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.List;

/** Loads native ads: adCount placeholder ads for any ad unit id. */
public class GMUnifiedNativeAd extends TTLoadBase {
    private final Context context;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(adUnitId);
        this.context = context;
    }

    public void loadAd(final GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        load(() -> {
            List<GMNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new GMNativeAd(context, adUnitId, slot.adStyleType == 1));
            }
            callback.onAdLoaded(ads);
        }, callback::onAdLoadedFail);
    }
}
