// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.v2;

/** A fallback network's app id and slot id, used by a splash load when the mediation config has none. */
public class GMNetworkRequestInfo {
    private final String adNetworkName;
    private final String appId;
    private final String adNetworkSlotId;

    public GMNetworkRequestInfo(String adNetworkName, String appId, String adNetworkSlotId) {
        this.adNetworkName = adNetworkName;
        this.appId = appId;
        this.adNetworkSlotId = adNetworkSlotId;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdNetworkSlotId() {
        return adNetworkSlotId;
    }
}
