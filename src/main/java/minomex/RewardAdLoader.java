/*
 * Adapts a GMRewardAd to the activity ad-loader contract of AdLoader. showAd installs a listener
 * that turns each SDK callback into a log line keyed by getPlacementId. Where it applies, the
 * callback also becomes reportShow, reportClick, an AdEventListener call or a reward for the
 * caller's RewardCallback. isReady reads straight from the wrapped ad, and the eCPM and network id
 * come from AdNetworkInfo. destroy detaches the listener, then destroys the wrapped ad.
 */
package minomex;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

public final class RewardAdLoader extends AdLoader.ActivityAdLoader {
    /**
     * Owned by this loader and released in destroy.
     */
    public final GMRewardAd rewardAd;

    public RewardAdLoader(GMRewardAd ad, AdLoaderConfig config) {
        super(config);
        // Rejects null arguments before the ad is stored.
        Preconditions3.checkNotNullParameter(ad, StringDecoder.decode(""));
        Preconditions3.checkNotNullParameter(config, StringDecoder.decode(""));
        this.rewardAd = ad;
    }

    @Override
    public void showAd(Activity activity, RewardCallback rewardCallback) {
        Preconditions3.checkNotNullParameter(activity, StringDecoder.decode(""));
        // A new listener is built on each showAd call and captures that call's rewardCallback.
        GMRewardedAdListener listener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                AdLog.instance.log(RewardAdLoader.this.getPlacementId(), nameOf(RewardAdLoader.this) + StringDecoder.decode("") + RewardAdLoader.this.getPreEcpmValue() + StringDecoder.decode("") + RewardAdLoader.this.getAdNetworkRitId() + ".");
                // The impression goes first to this loader's own reporting, then to the ad
                // listener if one is set.
                notifyShow(RewardAdLoader.this);
                AdEventListener mAdListener = RewardAdLoader.this.getAdListener();
                if (mAdListener != null) {
                    mAdListener.onAdImpression();
                }
            }

            @Override
            public void onRewardClick() {
                AdLog.instance.log(RewardAdLoader.this.getPlacementId(), nameOf(RewardAdLoader.this) + StringDecoder.decode("") + RewardAdLoader.this.getPreEcpmValue() + StringDecoder.decode("") + RewardAdLoader.this.getAdNetworkRitId());
                notifyClick(RewardAdLoader.this);
                AdEventListener mAdListener = RewardAdLoader.this.getAdListener();
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                // Closing only logs and signals dismissal; no show or click report is made.
                AdLog.instance.log(RewardAdLoader.this.getPlacementId(), nameOf(RewardAdLoader.this) + StringDecoder.decode("") + RewardAdLoader.this.getPreEcpmValue() + StringDecoder.decode("") + RewardAdLoader.this.getAdNetworkRitId());
                AdEventListener mAdListener = RewardAdLoader.this.getAdListener();
                if (mAdListener != null) {
                    mAdListener.onAdDismissed();
                }
            }

            @Override
            public void onVideoComplete() {
                // Video completion, skip and error are only logged, and no listener is told of
                // them.
                AdLog adLog = AdLog.instance;
                adLog.log(RewardAdLoader.this.getPlacementId(), Preconditions3.stringPlus(nameOf(RewardAdLoader.this), StringDecoder.decode("")));
            }

            @Override
            public void onVideoError() {
                AdLog.logDefault$default(AdLog.instance, RewardAdLoader.this.getPlacementId(), Preconditions3.stringPlus(nameOf(RewardAdLoader.this), StringDecoder.decode("")), null, 4, null);
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                Preconditions3.checkNotNullParameter(adError, StringDecoder.decode(""));
                AdLog adLog = AdLog.instance;
                // A show failure is logged with the network's error and passed on as
                // onAdShowFailed.
                AdLog.logDefault$default(adLog, RewardAdLoader.this.getPlacementId(), nameOf(RewardAdLoader.this) + StringDecoder.decode("") + RewardAdLoader.this.getPreEcpmValue() + StringDecoder.decode("") + RewardAdLoader.this.getAdNetworkRitId() + StringDecoder.decode("") + adError, null, 4, null);
                AdEventListener mAdListener = RewardAdLoader.this.getAdListener();
                if (mAdListener != null) {
                    mAdListener.onAdShowFailed();
                }
            }

            @Override
            public void onRewardVerify(final RewardItem rewardItem) {
                Preconditions3.checkNotNullParameter(rewardItem, StringDecoder.decode(""));
                AdLog.instance.log(RewardAdLoader.this.getPlacementId(), nameOf(RewardAdLoader.this) + StringDecoder.decode("") + rewardItem.rewardVerify() + StringDecoder.decode("") + rewardItem.getRewardName() + StringDecoder.decode("") + rewardItem.getAmount() + StringDecoder.decode("") + rewardItem.getCustomData() + ")");
                // The reward goes to the callback passed to this showAd call; with a null callback
                // it is only logged.
                RewardCallback callback = rewardCallback;
                if (callback != null) {
                    callback.onReward(new RewardInfo() {
                        // The name is read from the SDK item on every getType call, not copied
                        // when the reward is verified.
                        public String getType() {
                            String rewardName = rewardItem.getRewardName();
                            Preconditions3.checkNotNullExpressionValue(rewardName, StringDecoder.decode(""));
                            return rewardName;
                        }
                    });
                }
            }

            @Override
            public void onSkippedVideo() {
                AdLog adLog = AdLog.instance;
                adLog.log(RewardAdLoader.this.getPlacementId(), Preconditions3.stringPlus(nameOf(RewardAdLoader.this), StringDecoder.decode("")));
            }
        };
        // The listener is set before showRewardAd so that callbacks from this showing reach it.
        this.rewardAd.setRewardAdListener(listener);
        this.rewardAd.showRewardAd(activity);
    }

    @Override
    public boolean isReady() {
        return this.rewardAd.isReady();
    }

    @Override
    public void destroy() {
        AdLog.logDefault$default(AdLog.instance, getPlacementId(), Preconditions3.stringPlus(getAdName(), StringDecoder.decode("")), null, 4, null);
        // Detached first so the destroyed ad no longer calls back into this loader.
        this.rewardAd.setRewardAdListener(null);
        this.rewardAd.destroy();
    }

    @Override
    public Double getPreEcpmValue() {
        // Both values come from AdNetworkInfo reading the wrapped ad, and they appear in the show,
        // click, close and show-fail log lines.
        return AdNetworkInfo.getPreEcpmValue(this.rewardAd);
    }

    @Override
    public String getAdNetworkRitId() {
        return AdNetworkInfo.getAdNetworkRitId(this.rewardAd);
    }

    @Override
    public String getPlacementId() {
        // Returns a fixed decoded string that keys every log line of this loader.
        return StringDecoder.decode("");
    }

    /**
     * These static forwarders let the anonymous listener reach getAdName, reportShow and
     * reportClick on the outer loader.
     */
    public static final String nameOf(RewardAdLoader loader) {
        return loader.getAdName();
    }

    public static final void notifyShow(RewardAdLoader loader) {
        loader.reportShow();
    }

    public static final void notifyClick(RewardAdLoader loader) {
        loader.reportClick();
    }
}
