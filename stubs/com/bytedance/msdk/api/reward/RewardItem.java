// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final boolean verified;
    private final String rewardName;
    private final float amount;

    public RewardItem(boolean verified, String rewardName, float amount) {
        this.verified = verified;
        this.rewardName = rewardName;
        this.amount = amount;
    }

    public boolean rewardVerify() {
        return verified;
    }

    public String getRewardName() {
        return rewardName;
    }

    public float getAmount() {
        return amount;
    }

    public java.util.Map<String, Object> getCustomData() {
        return new java.util.HashMap<>();
    }
}
