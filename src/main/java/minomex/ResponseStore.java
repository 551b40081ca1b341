/*
 * Loads splash ads for an AdStore. load creates a GMSplashAd for the request's value and reports
 * back through the callback; isReady asks the wrapped ad whether it can show.
 */
package minomex;

import com.bramerel.edit.free.CameraApp;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** Splash ads by ad position; a request's fallback network goes to the SDK with it. */
public final class ResponseStore extends AdStore<AdResponse, SplashAd<AdResponse>> {

    @Override
    protected boolean isReady(SplashAd<AdResponse> ad) {
        return ad.isReady();
    }

    @Override
    protected void load(final AdResponse request, final ResultCallback<SplashAd<AdResponse>> callback) {
        final GMSplashAd ad = new GMSplashAd(CameraApp.getAppContext(), request.getValue());
        RequestAdapter adapter = request.getAdapter();
        // A request without a fallback adapter passes null network request info to the SDK.
        ad.loadAd(new GMAdSlotSplash.Builder().build(), adapter == null ? null : adapter.createRequestInfo(),
                new GMSplashAdLoadCallback() {
                    @Override
                    public void onSplashAdLoadSuccess() {
                        // The loaded ad is wrapped together with the request it was loaded for.
                        callback.onSuccess(new SplashAdWrapper(ad, request));
                    }

                    @Override
                    public void onSplashAdLoadFail(AdError adError) {
                        AdLog.INSTANCE.log(request.getValue(), "splash load failed " + adError);
                        callback.onFailure();
                    }

                    // A timeout fails the load like an error does, but nothing is logged.
                    @Override
                    public void onAdLoadTimeout() {
                        callback.onFailure();
                    }
                });
    }
}
