// Stand-in for the in-app-purchase JS bridge's common API (com.chaos.plugin.iap, not served):
// whether the pay channel is there, and the callback through which a purchase step reports its IAPResult.
package com.chaos.plugin.iap.api;

import com.chaos.plugin.iap.model.IAPResult;

public interface IAPCommonApi {
    boolean isInstalled();

    boolean isSupport();

    interface IAPCallback {
        void onResult(IAPResult result);
    }
}
