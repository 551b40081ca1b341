// Stand-in for the com.chaos JS bridge's callback context (not served): answers one page call;
// JSBuilder hands the result back to the page as chaos.callback(id, result).
package com.chaos.library;

import com.chaos.engine.js.ChaosPlugin;

public class CallbackContext {
    private final ChaosPlugin.Reply reply;

    public CallbackContext(ChaosPlugin.Reply reply) {
        this.reply = reply;
    }

    public void sendPluginResult(PluginResult result) {
        reply.send(result.toJson());
    }
}
