package minomex;

/**
 * The user's VIP state from the VIP server: status 1 is VIP, until expireTime (ms).
 */
public final class VipStatus {
    private final int status;
    private final long expireTime;

    public VipStatus(int status, long expireTime) {
        this.status = status;
        this.expireTime = expireTime;
    }

    public final int getStatus() {
        return status;
    }

    public final long getExpireTime() {
        return expireTime;
    }
}
