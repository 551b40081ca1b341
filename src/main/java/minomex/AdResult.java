package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;

/** A loaded interstitial ad and the request it answers. */
public class AdResult {
    public final GMInterstitialFullAd ad;
    public final ResultRecord request;
    private AdListener listener;

    public AdResult(GMInterstitialFullAd ad, ResultRecord request) {
        this.ad = ad;
        this.request = request;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        ad.setInterstitialFullAdListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                if (listener != null) listener.onAdImpression();
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                if (listener != null) listener.onAdFailed();
            }

            @Override
            public void onInterstitialFullClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onInterstitialFullClosed() {
                if (listener != null) listener.onAdDismissed();
            }
        });
        ad.showInterstitialFullAd(activity);
    }
}
