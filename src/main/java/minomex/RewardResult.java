/*
 * Holds the outcome of a rewarded ad's reward verification: whether it was verified, the reward's
 * name and its amount, all fixed at construction.
 */
package minomex;

/** The reward a rewarded ad granted. */
public final class RewardResult {
    public final boolean verified;
    public final String name;
    public final float amount;

    public RewardResult(boolean verified, String name, float amount) {
        this.verified = verified;
        this.name = name;
        this.amount = amount;
    }
}
