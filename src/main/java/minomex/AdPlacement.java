package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

/**
 * A loaded rewarded ad and the request it answers. The reward is earned when the ad is closed
 * after it was watched: isRewarded is true by the time the listener hears onAdDismissed.
 */
public class AdPlacement {
    public final GMRewardAd ad;
    public final PlacementRecord request;
    private AdListener listener;
    private boolean rewarded;

    public AdPlacement(GMRewardAd ad, PlacementRecord request) {
        this.ad = ad;
        this.request = request;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                if (listener != null) listener.onAdImpression();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (listener != null) listener.onAdFailed();
            }

            @Override
            public void onRewardClick() {
                if (listener != null) listener.onAdClicked();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                rewarded = rewardItem.rewardVerify();
            }

            @Override
            public void onRewardedAdClosed() {
                if (listener != null) listener.onAdDismissed();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        ad.showRewardAd(activity);
    }

    /**
     * Ad unit ids of the app's list placements, by placement number.
     */
    public static String getPlacementId(int placement) {
        return "placement_" + placement;
    }
}
