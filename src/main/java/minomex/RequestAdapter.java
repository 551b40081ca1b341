package minomex;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

/**
 * The fallback ("third party") ad network of a splash request: its ad position and app id, handed
 * to the ad SDK as network request info when the mediation config has no ad to serve.
 */
public interface RequestAdapter {
    String getAdPosId();

    String getAppId();

    GMNetworkRequestInfo createRequestInfo();
}
