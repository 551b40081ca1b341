/*
 * Gives AdStore its native ads. load asks the mediation SDK for a native ad, using the request's
 * value as the ad unit id. It wraps the first ad returned together with the request in an AdLoader
 * and hands that to the callback, and isReady defers to the loader.
 */
package minomex;

import com.bramerel.edit.free.CameraApp;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.List;

/** Native ads by ad position. */
public final class SourcedRecordStore extends AdStore<SourcedRecord, AdLoader<SourcedRecord>> {

    @Override
    protected boolean isReady(AdLoader<SourcedRecord> ad) {
        return ad.isReady();
    }

    @Override
    protected void load(final SourcedRecord request, final ResultCallback<AdLoader<SourcedRecord>> callback) {
        // Loads with the application context rather than an activity, and with a slot built with
        // no options.
        new GMUnifiedNativeAd(CameraApp.getAppContext(), request.getValue())
                .loadAd(new GMAdSlotNative.Builder().build(), new GMNativeAdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<GMNativeAd> ads) {
                        // Only the first of the returned ads is kept.
                        callback.onSuccess(new AdLoader<>(ads.get(0), request));
                    }

                    @Override
                    public void onAdLoadedFail(AdError adError) {
                        // The error details are dropped; the callback only learns that the load
                        // failed.
                        callback.onFailure();
                    }
                });
    }
}
