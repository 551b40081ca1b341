/*
 * Launches a WeChat Pay request for an order: pay saves the app id and sign key in PayStore,
 * registers the app with the WeChat API, and sends a signed PayReq if WeChat is installed.
 * buildPayRequest stamps the request with the current epoch seconds and a fresh nonce, records the
 * prepay id in PayStore, and signs the sorted parameter map. The result listener sits in a static
 * field shared by every caller.
 */
package minomex;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public final class PayCoordinator {
    /**
     * Static, so setting it through any reference replaces the one listener for all payments.
     */
    public static PayResultListener callback;
    public static final PayCoordinator instance = new PayCoordinator();

    public final void pay(Context context, PayOrder order, PayLaunchCallback launchCallback) {
        PayStore.instance.setAppId(order.getAppId());
        PayStore.instance.setSignKey(order.getSignKey());
        IWXAPI api = WXAPIFactory.createWXAPI(context, order.getAppId(), false);
        api.registerApp(order.getAppId());
        try {
            if (api.isWXAppInstalled()) {
                api.sendReq(this.buildPayRequest(order));
            } else if (launchCallback != null) {
                launchCallback.onDismiss();
            }
        } catch (Exception e) {
            if (launchCallback != null) {
                launchCallback.onShow();
            }
        }
    }

    public final PayReq buildPayRequest(PayOrder order) {
        // Whole seconds, e.g. 1700000000123 ms becomes "1700000000".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = PayUtils.getNonceStr();
        String prepayId = order.getPrepayId();
        // TreeMap keeps keys in sorted order, which fixes the order the signature sees.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", order.getAppId());
        params.put("prepayid", prepayId);
        params.put("partnerid", order.getPartnerId());
        params.put("package", "Sign=WXPay");
        params.put("timestamp", timeStamp);
        params.put("noncestr", nonceStr);
        PayStore.instance.setPrepayId(prepayId);
        PayReq request = new PayReq();
        request.appId = order.getAppId();
        request.nonceStr = nonceStr;
        // Must match the "package" entry signed above, or the sent fields differ from the signed
        // ones.
        request.packageValue = "Sign=WXPay";
        request.partnerId = order.getPartnerId();
        request.prepayId = prepayId;
        request.sign = PayUtils.getSign(params);
        request.timeStamp = timeStamp;
        return request;
    }

    public final PayResultListener getCallback() {
        return callback;
    }

    public final void setCallback(PayResultListener callback) {
        PayCoordinator.callback = callback;
    }
}
