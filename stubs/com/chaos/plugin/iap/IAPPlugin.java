// Stand-in for the in-app-purchase JS bridge plugin (com.chaos.plugin.iap, not served): holds the
// GoodsApi the app registers, for the web page's purchase calls.
package com.chaos.plugin.iap;

import com.chaos.plugin.iap.api.GoodsApi;

public class IAPPlugin {
    private static GoodsApi api;

    public static void registerApi(GoodsApi goodsApi) {
        api = goodsApi;
    }

    public static GoodsApi getApi() {
        return api;
    }
}
