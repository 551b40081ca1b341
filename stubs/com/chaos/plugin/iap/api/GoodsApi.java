// Stand-in for the in-app-purchase JS bridge's goods API (com.chaos.plugin.iap, not served):
// what the page asks of the app; the app implements it and registers it with IAPPlugin.
package com.chaos.plugin.iap.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface GoodsApi extends IAPCommonApi {
    void buyGoods(int payMode, String sku, IAPCallback callback);

    void customActions(String scene, JSONObject params, IAPCallback callback);

    void freeTrial(JSONObject params, IAPCallback callback) throws JSONException;

    void godsList(JSONObject params, IAPCallback callback);

    void vipStatus(JSONObject params, IAPCallback callback);
}
