/*
 * Holds one ad position id and app id and turns them into network request info for the "pangle"
 * network.
 */
package minomex;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public final class PangolinRequestAdapter implements RequestAdapter {
    private final String adPosId;
    private final String appId;

    public PangolinRequestAdapter(String adPosId, String appId) {
        this.adPosId = adPosId;
        this.appId = appId;
    }

    @Override
    public String getAdPosId() {
        return adPosId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public GMNetworkRequestInfo createRequestInfo() {
        // The app id comes before the ad position id here, the reverse of the constructor's order.
        return new GMNetworkRequestInfo("pangle", appId, adPosId);
    }
}
