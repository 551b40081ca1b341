// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.adapter.baidu;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class BaiduNetworkRequestInfo extends GMNetworkRequestInfo {
    public BaiduNetworkRequestInfo(String appId, String slotId) {
        super("baidu", appId, slotId);
    }
}
