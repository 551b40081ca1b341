package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;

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

    public void show(Activity activity) {
        ad.showInterstitialFullAd(activity);
    }
}
