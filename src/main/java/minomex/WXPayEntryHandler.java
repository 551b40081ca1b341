package minomex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Takes WeChat's answer to a pay request for BaseWXPayEntryActivity: hands the intent to the
 * WeChat API (app id from PayStore), reports a pay response to PayCoordinator's listener (errCode 0
 * is success) and closes the activity.
 */
public final class WXPayEntryHandler {
    private IWXAPI api;

    public final void handleCreate(Activity activity, Bundle savedInstanceState, IWXAPIEventHandler handler) {
        api = WXAPIFactory.createWXAPI(activity, PayStore.instance.getAppId());
        handleNewIntent(activity, activity.getIntent(), handler);
    }

    public final void handleNewIntent(Activity activity, Intent intent, IWXAPIEventHandler handler) {
        activity.setIntent(intent);
        if (api == null || !api.handleIntent(intent, handler)) {
            activity.finish();
        }
    }

    public final void handleReq(Activity activity, BaseReq req, IWXAPIEventHandler handler) {
        activity.finish();
    }

    public final void handleResp(Activity activity, BaseResp resp, IWXAPIEventHandler handler) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResultListener listener = PayCoordinator.instance.getCallback();
            if (listener != null) {
                if (resp.errCode == 0) {
                    listener.onSuccess();
                } else {
                    listener.onError(resp.errStr);
                }
            }
        }
        activity.finish();
    }
}
