package minomex;

/** What a rewarded ad shown by RewardAdManager reports. */
public interface AdCallback {
    void onAdLoading();

    void onAdRewarded(RewardResult result);

    void onAdDismissed();

    void onAdClicked();
}
