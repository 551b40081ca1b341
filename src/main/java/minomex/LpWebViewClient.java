/*
 * Forwards WebView page events to an optional WebLoadListener. Any method reached with no listener
 * does nothing beyond the default behaviour.
 */
package minomex;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hands the page's start, finish, error and url overrides to a WebLoadListener. */
public class LpWebViewClient extends WebViewClient {
    private final WebLoadListener listener;

    public LpWebViewClient(WebLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The listener gets the url first and then the view, which is the reverse of
        // onPageFinished.
        if (listener != null) listener.onPageStarted(url, view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) listener.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only errors of the main document are passed on, so failed images or scripts are ignored.
        // String.valueOf turns a null description into "null".
        if (listener != null && request.isForMainFrame()) {
            listener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // With no listener this returns false, so the WebView loads the url itself.
        return listener != null && listener.shouldOverrideUrl(request.getUrl().toString());
    }
}
