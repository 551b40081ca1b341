// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** An interstitial that loads for any ad unit id and shows a full-screen placeholder until closed. */
public class GMInterstitialFullAd extends TTLoadBase {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        load(() -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        }, callback::onInterstitialFullLoadFail);
    }

    public void setInterstitialFullAdListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showInterstitialFullAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onInterstitialFullShowFail(new AdError(40021, "ad not ready"));
            return;
        }
        loaded = false;
        showFullScreen(activity, "Interstitial ad", () -> {
            if (listener != null) listener.onInterstitialFullClosed();
        });
        if (listener != null) listener.onInterstitialFullShow();
    }
}
