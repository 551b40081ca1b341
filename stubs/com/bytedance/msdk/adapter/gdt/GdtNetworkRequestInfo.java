// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {
    public GdtNetworkRequestInfo(String appId, String slotId) {
        super("gdt", appId, slotId);
    }
}
