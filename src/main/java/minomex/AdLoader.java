package minomex;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

/**
 * Loads the ads of the ad configuration: here, a loaded native ad and the request it answers;
 * show renders it into a container.
 */
public class AdLoader<T> {
    public final GMNativeAd ad;
    public final T request;
    private AdListener listener;

    public AdLoader(GMNativeAd ad, T request) {
        this.ad = ad;
        this.request = request;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show(ViewGroup container) {
        ad.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onAdShow() {
                if (listener != null) listener.onAdImpression();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                if (listener != null) listener.onAdFailed();
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                container.removeAllViews();
                container.addView(ad.getExpressView());
            }
        });
        ad.render();
    }
}
