/*
 * Shows rewarded ads from the ad SDK, one at a time for a screen; init must come first, and show
 * does nothing without an activity and a listener. Each show cancels the earlier ad, then takes a
 * preloaded ad from RewardAdManager or makes a new one. The ad is shown at once if ready,
 * otherwise after it is cached. The ad field marks the current ad, and load callbacks of a
 * replaced or cancelled ad are ignored. SDK events go out through Listener; the impression and
 * loaded calls reach only a RewardAdListener.
 */
package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * A full-screen rewarded ad for one screen: init gives the screen and the listener, show loads the
 * ad for the key (ad unit id), or takes the one RewardAdManager preloaded, and shows it when loaded;
 * cancel drops a pending or shown ad.
 */
public class InterstitialAd {
    private Activity activity;
    private Listener listener;
    private GMRewardAd ad;
    private String key;

    public interface Listener {
        void onRewarded();

        void onFailed(AdError error);

        void onClosed();
    }

    public interface RewardAdListener extends Listener {
        void onAdImpression();

        /** The ad is loaded and about to show. */
        default void onLoaded() {
        }
    }

    public void init(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(String scene, String key) {
        // The listener is captured here, so this ad's callbacks keep reporting to the one set at
        // show time even if init later sets another.
        final Listener target = listener;
        if (activity == null || target == null) {
            return;
        }
        // Destroys the ad of any earlier show first; cancel(this.key) always matches it whatever
        // its key was, so this object never leaves an older ad live.
        cancel(this.key);
        this.key = key;
        GMRewardAd preloaded = RewardAdManager.take(key);
        final GMRewardAd current = preloaded != null ? preloaded : new GMRewardAd(activity, key);
        ad = current;
        current.setRewardAdListener(new GMRewardedAdListener() {
            @Override public void onRewardedAdShow() {
                if (target instanceof RewardAdListener) ((RewardAdListener) target).onAdImpression();
            }
            @Override public void onRewardedAdShowFail(com.bytedance.msdk.api.AdError error) {
                target.onFailed(new AdError(String.valueOf(error.code), error.message));
            }
            @Override public void onRewardClick() { }
            @Override public void onRewardedAdClosed() { target.onClosed(); }
            @Override public void onVideoComplete() { }
            @Override public void onVideoError() { }
            @Override public void onRewardVerify(RewardItem item) {
                // The reward is passed on only when the SDK marks the reward as verified.
                if (item.rewardVerify()) target.onRewarded();
            }
            @Override public void onSkippedVideo() { }
        });
        if (current.isReady()) {
            if (target instanceof RewardAdListener) ((RewardAdListener) target).onLoaded();
            current.showRewardAd(activity);
            return;
        }
        current.loadAd(new GMAdSlotRewardVideo.Builder().build(), new GMRewardedAdLoadCallback() {
            @Override public void onRewardVideoAdLoad() { }
            @Override public void onRewardVideoCached() {
                // Skips showing when this ad was cancelled or replaced by a later show before its
                // video was cached, or when no activity is set.
                if (ad != current || activity == null) return;
                if (target instanceof RewardAdListener) ((RewardAdListener) target).onLoaded();
                current.showRewardAd(activity);
            }
            @Override public void onRewardVideoLoadFail(com.bytedance.msdk.api.AdError error) {
                if (ad == current) target.onFailed(new AdError(String.valueOf(error.code), error.message));
            }
        });
    }

    /** Drops the ad of the key so that it no longer opens or reports. */
    public void cancel(String key) {
        // A null key cancels whatever ad is current; any other key cancels only when it matches
        // the last shown key. The stored key is not cleared afterwards.
        if (ad != null && (key == null || key.equals(this.key))) {
            ad.destroy();
            ad = null;
        }
    }
}
