// Stand-in for the com.chaos JS bridge (not served): puts one object into the page's script on
// Android's own WebView. The page calls chaos.exec(plugin, action, argsJson, callbackId); the call is
// handed to the registered plugins of that name until one takes it, and the plugin's reply goes back
// to the page as chaos.callback(callbackId, replyJson). The app calls the page with callJsCustomAction.
package com.chaos.engine.js.builder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chaos.engine.js.ChaosPlugin;
import com.chaos.library.CallbackContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JSBuilder {
    public static final String JS_NAME = "chaos";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<String> names = new ArrayList<>();
    private final List<Class<? extends ChaosPlugin>> classes = new ArrayList<>();
    private final List<ChaosPlugin> plugins = new ArrayList<>();
    private final List<CustomActionListener> customActionListeners = new ArrayList<>();
    private WebView webView;
    private Activity activity;

    public JSBuilder setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public JSBuilder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The view keeps its own client; a bridge on Android's WebView needs none of its own. */
    public JSBuilder setWebViewClient(WebViewClient client) {
        return this;
    }

    public JSBuilder setWebViewChrome(WebChromeClient client) {
        return this;
    }

    public JSBuilder registerChaosPlugIn(String name, Class<? extends ChaosPlugin> pluginClass) {
        names.add(name);
        classes.add(pluginClass);
        return this;
    }

    /** The app's own actions: a page call that no plugin takes goes to these listeners. */
    public interface CustomActionListener {
        String onCustomAction(String action, JSONObject data, CallbackContext callbackContext);
    }

    public JSBuilder addCustomActionListener(CustomActionListener listener) {
        customActionListeners.add(listener);
        return this;
    }

    /** Makes the plugins and puts the bridge into the page. */
    public JSBuilder buider() {
        for (Class<? extends ChaosPlugin> pluginClass : classes) {
            try {
                ChaosPlugin plugin = pluginClass.newInstance();
                plugin.initialize(this);
                plugins.add(plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        if (webView != null) {
            webView.addJavascriptInterface(this, JS_NAME);
        }
        return this;
    }

    /** The page's call: the first plugin registered under the name that takes the action answers it. */
    @JavascriptInterface
    public void exec(String plugin, String action, String argsJson, String callbackId) {
        main.post(() -> {
            JSONObject args;
            try {
                args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : new JSONObject(argsJson);
            } catch (Exception e) {
                reply(callbackId, ChaosPlugin.error("bad arguments"));
                return;
            }
            for (int i = 0; i < plugins.size(); i++) {
                if (names.get(i).equals(plugin) && plugins.get(i).execute(action, args, reply -> reply(callbackId, reply))) {
                    return;
                }
            }
            if (!customActionListeners.isEmpty()) {
                CallbackContext callbackContext = new CallbackContext(reply -> reply(callbackId, reply));
                for (CustomActionListener listener : customActionListeners) {
                    listener.onCustomAction(action, args, callbackContext);
                }
                return;
            }
            reply(callbackId, ChaosPlugin.error("no plugin for " + action));
        });
    }

    private void reply(String callbackId, JSONObject reply) {
        evaluate("window." + JS_NAME + " && " + JS_NAME + ".callback(" + JSONObject.quote(callbackId) + "," + reply + ")", null);
    }

    /** Calls the page's handler for the action with the payload; the page's answer goes to callback. */
    public void callJsCustomAction(String action, JSONObject payload, ValueCallback<String> callback) {
        evaluate("window." + JS_NAME + " && " + JS_NAME + ".onCustomAction(" + JSONObject.quote(action) + "," + payload + ")", callback);
    }

    private void evaluate(String script, ValueCallback<String> callback) {
        WebView view = webView;
        if (view != null) {
            view.post(() -> view.evaluateJavascript(script, callback));
        }
    }

    public void destroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_NAME);
        }
        plugins.clear();
        customActionListeners.clear();
        webView = null;
        activity = null;
    }
}
