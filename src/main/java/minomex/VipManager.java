package minomex;

/**
 * The user's VIP state as the resource tabs see it; it starts unpaid and only the VIP purchase
 * path may set it.
 */
public final class VipManager {
    public static final VipManager INSTANCE = new VipManager();

    private static volatile boolean vip;

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean value) {
        vip = value;
    }
}
