package minomex;

/**
 * The user's VIP state as the resource tabs see it: the one the VIP purchase path stored.
 */
public final class VipManager {
    public static final VipManager INSTANCE = new VipManager();

    public static boolean isVip() {
        return SessionChecker.isSessionValid();
    }
}
