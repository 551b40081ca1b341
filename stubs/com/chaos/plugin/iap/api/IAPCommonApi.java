// Stand-in for the in-app-purchase JS bridge's common API (com.chaos.plugin.iap, not served):
// the callback through which a purchase step reports its IAPResult.
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public interface IAPCommonApi {
    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
