/*
 * Routes the activity's creation, new intents and the WeChat SDK's request and response callbacks
 * to one WXPayEntryHandler, passing the activity itself as both the context and the event handler
 * each time.
 */
package com.brilaria.lazyprofit.activity.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import minomex.WXPayEntryHandler;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * One handler per activity instance, created with it, so every callback below works on the
     * same handler state.
     */
    public final WXPayEntryHandler wxPayHandler = new WXPayEntryHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base Activity setup runs before the handler sees the saved state.
        super.onCreate(savedInstanceState);
        this.wxPayHandler.handleCreate(this, savedInstanceState, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.wxPayHandler.handleNewIntent(this, intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        this.wxPayHandler.handleReq(this, baseReq, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        this.wxPayHandler.handleResp(this, baseResp, this);
    }
}
