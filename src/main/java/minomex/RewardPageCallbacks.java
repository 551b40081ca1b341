package minomex;

/** What the reward part of a VIP page hears from its reward ad. */
public interface RewardPageCallbacks {
    void onRewardShown();

    void onRewardClicked();

    void onRewardDismissed();
}
