/*
 * Carries purchase results from VipPurchaser back to the web page. setupWebView installs one as
 * the purchaser's listener. onResult builds a JSON payload and posts sendPayResult to the web
 * view, which passes the payload to a custom JS action on the bridge.
 */
package minomex;

import com.chaos.engine.js.builder.JSBuilder;

import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

public final class PayResultBridge implements VipPurchaser.PayListener {
    public final TercelWebView webView;
    public final JSBuilder bridge;

    public PayResultBridge(TercelWebView webView, JSBuilder bridge) {
        this.webView = webView;
        this.bridge = bridge;
    }

    public static final void sendPayResult(JSBuilder bridge, JSONObject data) {
        bridge.callJsCustomAction(StringDecoder.decode(""), data, PayResultBridge::ignore);
    }

    @Override
    public void onResult(String result) {
        try {
            // Nothing reaches the page unless the login mode is 2; in any other mode the result is
            // dropped.
            if (FeatureFlags.getLoginMode() == 2) {
                JSONObject data = new JSONObject();
                data.put(StringDecoder.decode(""), result);
                data.put(StringDecoder.decode(""), FeatureFlags.getLoginMode());
                // Posting runs the bridge call on the web view's thread, whatever thread onResult
                // arrives on.
                webView.post(() -> sendPayResult(bridge, data));
            }
        } catch (Throwable thrown) {
            // JSONObject.put declares JSONException; rethrowing it unchecked lets onResult keep
            // the listener's signature.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty handler for the page's reply to the custom action.
     */
    public static final void ignore(String result) {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
