package minomex;

/**
 * Holds the app id, sign key and prepay id of the WeChat Pay order under way; PayCoordinator
 * writes them, WXPayEntryHandler reads the app id to take WeChat's answer.
 */
public final class PayStore {
    public static final PayStore instance = new PayStore();
    private String appId;
    private String signKey;
    private String prepayId;

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getSignKey() {
        return signKey;
    }

    public final void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public final void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }
}
