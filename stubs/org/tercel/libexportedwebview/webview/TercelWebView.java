// Stand-in for the exported web view library org.tercel.libexportedwebview (not served): Android's
// own WebView whose page events go to one browser callback (minomex.WebViewCallback).
package org.tercel.libexportedwebview.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import minomex.WebViewCallback;

public class TercelWebView extends WebView {
    private WebViewCallback callback;

    private final WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return callback != null && callback.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (callback == null) return;
            callback.onUrlLoading(view, url);
            callback.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callback != null) callback.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (callback != null) callback.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (callback != null) callback.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (callback != null) callback.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return callback != null && callback.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return callback != null && callback.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return callback != null && callback.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    public TercelWebView(Context context) {
        this(context, null);
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
        setDownloadListener((url, userAgent, disposition, mimeType, length) -> {
            if (callback != null) callback.onDownloadStart(url, userAgent, disposition, mimeType, length);
        });
    }

    public void setBrowserCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public WebViewClient getTercelWebViewCient() {
        return client;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }

    /** Results of screens the page started (file choosers); this stand-in starts none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
