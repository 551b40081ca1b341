/*
 * Wraps a loaded rewarded ad with its request: readiness comes from the SDK ad, show plays it on
 * an activity, and its show, show failure, click and close events are relayed to a shared
 * AdListener, while video completion, video errors, reward verification and skips reach no
 * listener.
 */
package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

/** A loaded rewarded ad and the request it answers. */
public class AdPlacement {
    public final GMRewardAd ad;
    public final PlacementRecord request;

    public AdPlacement(GMRewardAd ad, PlacementRecord request) {
        this.ad = ad;
        this.request = request;
    }

    /**
     * Readiness is read from the SDK ad itself each time, never stored in this wrapper.
     */
    public boolean isReady() {
        return ad.isReady();
    }

    public void setAdListener(AdListener listener) {
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override public void onRewardedAdShow() { listener.onAdImpression(); }
            @Override public void onRewardedAdShowFail(AdError adError) { listener.onAdFailed(); }
            @Override public void onRewardClick() { listener.onAdClicked(); }
            @Override public void onRewardedAdClosed() { listener.onAdDismissed(); }
            @Override public void onVideoComplete() { }
            @Override public void onVideoError() { }
            @Override public void onRewardVerify(RewardItem rewardItem) { }
            @Override public void onSkippedVideo() { }
        });
    }

    public void show(Activity activity) {
        ad.showRewardAd(activity);
    }

    /**
     * Ad unit ids of the app's list placements, by placement number.
     */
    public static String getPlacementId(int placement) {
        // The id is built by prefixing the number, with no lookup: placement 12 gives
        // "placement_12".
        return "placement_" + placement;
    }
}
