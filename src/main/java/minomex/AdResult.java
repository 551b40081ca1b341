/*
 * Wraps a loaded full-screen interstitial ad with its request: readiness comes from the SDK ad,
 * show displays it on an activity, and its show, show failure, click and close events go to a
 * shared AdListener, the same four calls AdPlacement relays for rewarded ads.
 */
package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

/** A loaded interstitial ad and the request it answers. */
public class AdResult {
    public final GMInterstitialFullAd ad;
    public final ResultRecord request;

    public AdResult(GMInterstitialFullAd ad, ResultRecord request) {
        this.ad = ad;
        this.request = request;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void setAdListener(AdListener listener) {
        ad.setInterstitialFullAdListener(new GMInterstitialFullAdListener() {
            @Override public void onInterstitialFullShow() { listener.onAdImpression(); }
            @Override public void onInterstitialFullShowFail(AdError adError) { listener.onAdFailed(); }
            @Override public void onInterstitialFullClick() { listener.onAdClicked(); }
            @Override public void onInterstitialFullClosed() { listener.onAdDismissed(); }
        });
    }

    /**
     * Events from this show reach only a listener given through setAdListener.
     */
    public void show(Activity activity) {
        ad.showInterstitialFullAd(activity);
    }
}
