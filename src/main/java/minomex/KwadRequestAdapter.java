/*
 * Holds an ad position id and an app id and turns them into the mediation library's network
 * request info, tagged with the fixed string "ks".
 */
package minomex;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public final class KwadRequestAdapter implements RequestAdapter {
    private final String adPosId;
    private final String appId;

    public KwadRequestAdapter(String adPosId, String appId) {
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
        return new GMNetworkRequestInfo("ks", appId, adPosId);
    }
}
