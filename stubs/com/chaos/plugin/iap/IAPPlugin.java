// Stand-in for the in-app-purchase JS bridge plugin (com.chaos.plugin.iap, not served): holds the
// GoodsApi the app registers and hands it the web page's purchase calls; each IAPResult goes back
// to the page as {success, message, data}, data with each object in it as a JSON object of its fields.
package com.chaos.plugin.iap;

import com.chaos.engine.js.ChaosPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPPlugin extends ChaosPlugin {
    private static GoodsApi api;

    public static void registerApi(GoodsApi goodsApi) {
        api = goodsApi;
    }

    public static GoodsApi getApi() {
        return api;
    }

    @Override
    public boolean execute(String action, JSONObject args, Reply reply) {
        GoodsApi goods = api;
        if (goods == null) {
            return false;
        }
        IAPCommonApi.IAPCallback callback = result -> reply.send(toJson(result));
        try {
            switch (action) {
                case "buyGoods":
                    goods.buyGoods(args.optInt("payMode"), args.optString("sku"), callback);
                    return true;
                case "customActions":
                    goods.customActions(args.optString("scene"), args.optJSONObject("params"), callback);
                    return true;
                case "freeTrial":
                    goods.freeTrial(args, callback);
                    return true;
                case "godsList":
                    goods.godsList(args, callback);
                    return true;
                case "vipStatus":
                    goods.vipStatus(args, callback);
                    return true;
                case "isInstalled":
                    callback.onResult(goods.isInstalled() ? IAPResult.success() : IAPResult.fail(null));
                    return true;
                case "isSupport":
                    callback.onResult(goods.isSupport() ? IAPResult.success() : IAPResult.fail(null));
                    return true;
                default:
                    return false;
            }
        } catch (JSONException e) {
            reply.send(error(e.getMessage()));
            return true;
        }
    }

    private static JSONObject toJson(IAPResult result) {
        try {
            return new JSONObject().put("success", result.success).put("message", result.message)
                    .put("data", result.data == null ? null : new JSONObject(new Gson().toJson(result.data)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
