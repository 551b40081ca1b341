package minomex;

import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;

/** Loads the ads of the ad configuration: here, a loaded native ad and the request it answers; show renders it into a container. */
public class AdLoader<T> {
    public final GMNativeAd ad;
    public final T request;

    public AdLoader(GMNativeAd ad, T request) {
        this.ad = ad;
        this.request = request;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void setAdListener(AdListener listener) {
        ad.setNativeAdListener(new GMNativeAdListener() {
            @Override public void onAdClick() { listener.onAdClicked(); }
            @Override public void onAdShow() { listener.onAdImpression(); }
        });
    }

    public void show(ViewGroup container) {
        ad.render();
        container.removeAllViews();
        if (ad.getExpressView() != null) {
            container.addView(ad.getExpressView());
        }
    }
}
