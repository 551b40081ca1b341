// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.base.TTLoadBase;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * A rewarded ad that loads for any ad unit id. Shown, it covers the activity with a placeholder
 * whose video plays for PLAY_MILLIS; closing it after that grants the reward (onVideoComplete,
 * onRewardVerify), closing it earlier skips the video (onSkippedVideo); then it reports
 * onRewardedAdClosed.
 */
public class GMRewardAd extends TTLoadBase {
    public static final long PLAY_MILLIS = 3000;
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo.Builder().build();

    public GMRewardAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        this.slot = slot;
        load(() -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (!isReady()) {
            if (listener != null) listener.onRewardedAdShowFail(new AdError(40021, "ad not ready"));
            return;
        }
        loaded = false;
        final long playedAt = SystemClock.uptimeMillis() + PLAY_MILLIS;
        showFullScreen(activity, "Rewarded ad", () -> {
            if (listener == null) return;
            if (SystemClock.uptimeMillis() >= playedAt) {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem(true, slot.rewardName, slot.rewardAmount));
            } else {
                listener.onSkippedVideo();
            }
            listener.onRewardedAdClosed();
        });
        if (listener != null) listener.onRewardedAdShow();
    }
}
