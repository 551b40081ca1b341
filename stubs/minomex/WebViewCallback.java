// Stand-in for the browser callback of the exported web view library (org.tercel.libexportedwebview,
// not served): the page events TercelWebView hands on, in the shape AdWebClient implements.
package minomex;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewCallback {
    /** A url starts loading in the view. */
    default void onUrlLoading(WebView webView, String url) {
    }

    void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);

    void onProgressChanged(WebView webView, int newProgress);

    boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult);

    void onCloseWindow(WebView webView);

    boolean onJsConfirm(WebView webView, String url, String message, JsResult result);

    boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result);

    boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg);

    void onHistoryUpdated(WebView webView, String url, boolean isReload);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onReceivedLoginRequest(WebView webView, String realm, String account, String args);

    void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg);

    void onPageCommitVisible(WebView webView, String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    void onConsoleOutput(String message, int lineNumber, String sourceId);

    void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error, String url);

    void onFormResubmission(WebView webView, Message dontResend, Message resend);

    void onLoadResource(WebView webView, String url);

    void onScaleChanged(WebView webView, float oldScale, float newScale);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

    WebResourceResponse shouldInterceptUrl(WebView webView, String url);

    boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent);

    void onReceivedClientCertRequest(WebView webView, ClientCertRequest request);

    void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent);

    void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onReceivedIcon(WebView webView, Bitmap bitmap);

    Bitmap getDefaultVideoPoster();

    View getVideoLoadingProgressView();

    void onHideCustomView();

    void getVisitedHistory(ValueCallback<String[]> valueCallback);

    void onPermissionRequest(PermissionRequest request);

    boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult);

    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    void onRequestFocus(WebView webView);

    void onReceivedTitle(WebView webView, String title);
}
