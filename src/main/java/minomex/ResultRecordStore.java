/*
 * Loads a GroMore full-screen interstitial for a ResultRecord request and reports to the given
 * ResultCallback. A success wraps the loaded ad and its request in an AdResult.
 */
package minomex;

import com.bramerel.edit.free.CameraApp;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/** Interstitial ads by ad position. */
public final class ResultRecordStore extends AdStore<ResultRecord, AdResult> {

    @Override
    protected boolean isReady(AdResult ad) {
        // Readiness is whatever the wrapped AdResult reports.
        return ad.isReady();
    }

    @Override
    protected void load(final ResultRecord request, final ResultCallback<AdResult> callback) {
        // The ad position id comes from the request's value; the ad is bound to the application
        // context, not to a screen.
        final GMInterstitialFullAd ad = new GMInterstitialFullAd(CameraApp.getAppContext(), request.getValue());
        ad.loadAd(new GMAdSlotInterstitialFull.Builder().build(), new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                callback.onSuccess(new AdResult(ad, request));
            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                callback.onFailure();
            }

            // Success is reported as soon as the ad loads, so this cache notice is ignored.
            @Override
            public void onInterstitialFullCached() {
            }
        });
    }
}
