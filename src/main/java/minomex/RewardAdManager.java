/*
 * Keeps one static map of rewarded ads keyed by placement, and the ad is entered into it before it
 * has finished loading. preloadAd fills the map, and a load failure or the creating activity's
 * destruction empties the entry again. take and loadAndShow remove the entry, so whoever removes
 * an ad owns it. loadAndShow shows a ready ad at once; otherwise it loads the ad, shows it once it
 * is cached, and reports the outcome through the AdCallback.
 */
package minomex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;
import java.util.Map;

/**
 * Rewarded ads by placement (GroMore ad unit id): preloads one per placement and shows it over the
 * activity on top, reporting to an AdCallback.
 */
public final class RewardAdManager {
    /**
     * At most one ad per placement, including one still loading; containsKey in preloadAd relies
     * on this to skip a second preload.
     */
    private static final Map<String, GMRewardAd> preloaded = new HashMap<>();

    private RewardAdManager() {
    }

    public static void preloadAd(String placement) {
        Activity activity = ActivityHolder.getActivity();
        // Nothing is preloaded without a current activity, a non-empty placement, or when the
        // placement already has an ad loading or loaded.
        if (activity == null || placement == null || placement.isEmpty() || preloaded.containsKey(placement)) {
            return;
        }
        GMRewardAd ad = new GMRewardAd(activity, placement);
        // The entry goes in before loadAd, so loadAndShow can take an ad that is still loading and
        // then fall into its own load path.
        preloaded.put(placement, ad);
        releaseOnDestroy(activity, placement, ad);
        ad.loadAd(new GMAdSlotRewardVideo.Builder().build(), new GMRewardedAdLoadCallback() {
            @Override public void onRewardVideoAdLoad() { }
            @Override public void onRewardVideoCached() { }
            @Override public void onRewardVideoLoadFail(AdError adError) {
                // Dropping the entry lets a later preloadAd for this placement try again.
                preloaded.remove(placement);
            }
        });
    }

    /** Drops and destroys the placement's preloaded ad, if still unused, when its screen is destroyed. */
    private static void releaseOnDestroy(Activity activity, String placement, GMRewardAd ad) {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity destroyed) {
                // The callback is registered on the whole application, so it hears every
                // activity's destruction and must ignore the others.
                if (destroyed != activity) {
                    return;
                }
                // Unregistering on the first matching call keeps the application from holding this
                // callback, and so the activity, afterwards.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                // The identity check destroys the ad only while the map still holds this very ad;
                // once taken by take or loadAndShow, the taker owns it and it is left alone.
                if (preloaded.get(placement) == ad) {
                    preloaded.remove(placement);
                    ad.destroy();
                }
            }
            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
        });
    }

    /** Hands on the placement's preloaded ad, if any, to the one that shows it. */
    static GMRewardAd take(String placement) {
        // Removing rather than reading means the destroy hook in releaseOnDestroy no longer
        // touches the returned ad.
        return preloaded.remove(placement);
    }

    /** Shows the placement's ad (loading it first when none is ready); false when there is no screen or placement. */
    public static boolean loadAndShow(String scene, String placement, AdCallback callback) {
        Activity activity = ActivityHolder.getActivity();
        if (activity == null || placement == null || placement.isEmpty()) {
            return false;
        }
        // Taking the preloaded ad out of the map means it is shown at most once, and its
        // activity's destroy hook will not destroy it.
        GMRewardAd cached = preloaded.remove(placement);
        GMRewardAd ad = cached != null ? cached : new GMRewardAd(activity, placement);
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override public void onRewardedAdShow() { }
            // A failed show is reported as a dismissal, so the caller gets one ending signal
            // either way.
            @Override public void onRewardedAdShowFail(AdError adError) { callback.onAdDismissed(); }
            @Override public void onRewardClick() { callback.onAdClicked(); }
            @Override public void onRewardedAdClosed() { callback.onAdDismissed(); }
            @Override public void onVideoComplete() { }
            @Override public void onVideoError() { }
            @Override public void onRewardVerify(RewardItem item) {
                callback.onAdRewarded(new RewardResult(item.rewardVerify(), item.getRewardName(), item.getAmount()));
            }
            @Override public void onSkippedVideo() { }
        });
        // Only a preloaded ad that finished loading is ready here; a fresh or still-loading ad
        // goes through the load path below.
        if (ad.isReady()) {
            ad.showRewardAd(activity);
            return true;
        }
        callback.onAdLoading();
        ad.loadAd(new GMAdSlotRewardVideo.Builder().build(), new GMRewardedAdLoadCallback() {
            @Override public void onRewardVideoAdLoad() { }
            // The show waits for the cached notice, not the load notice, and uses the activity
            // captured at the start of the call.
            @Override public void onRewardVideoCached() { ad.showRewardAd(activity); }
            // A load failure also ends as a dismissal, so a caller that got onAdLoading always
            // gets an ending callback here.
            @Override public void onRewardVideoLoadFail(AdError adError) { callback.onAdDismissed(); }
        });
        // True means a show or a load was started, not that the ad was seen.
        return true;
    }
}
