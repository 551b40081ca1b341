/*
 * Loads rewarded video ads for AdStore. Each request builds a GMRewardAd for the ad position id
 * carried in the record's value and hands the loaded ad, paired with its request, to the callback.
 * Readiness is decided by AdPlacement.isReady.
 */
package minomex;

import com.bramerel.edit.free.CameraApp;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** Rewarded ads by ad position. */
public final class PlacementRecordStore extends AdStore<PlacementRecord, AdPlacement> {

    @Override
    protected boolean isReady(AdPlacement ad) {
        return ad.isReady();
    }

    @Override
    protected void load(final PlacementRecord request, final ResultCallback<AdPlacement> callback) {
        final GMRewardAd ad = new GMRewardAd(CameraApp.getAppContext(), request.getValue());
        ad.loadAd(new GMAdSlotRewardVideo.Builder().build(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // The loaded ad is wrapped together with the request that asked for it, so the
                // record travels with the ad.
                callback.onSuccess(new AdPlacement(ad, request));
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                callback.onFailure();
            }

            // Success is reported when the ad loads, without waiting for the video to be cached.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
