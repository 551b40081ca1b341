/*
 * Supplies the WebView callbacks for an ad page. Most of them do nothing, or return the value that
 * keeps the WebView's default handling. JavaScript dialogs, downloads and the video loading view
 * use the activity set through setActivity. SSL errors are settled per host: once the user accepts
 * a host, later errors on it proceed without asking, and that memory lives in static fields shared
 * by every instance.
 */
package minomex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdWebClient implements WebViewCallback {
    /**
     * Hash codes of hosts the user accepted after an SSL error. The list is created on the first
     * error with a non-empty url and is only ever appended to here.
     */
    public static List<Integer> trustedCertHashes;
    /**
     * Static, so a host accepted on one page stays accepted in every instance for the life of the
     * process.
     */
    private static final Set<String> acceptedHosts = new HashSet<>();
    public Activity activity;

    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
    }

    /**
     * Returning true tells the WebView the app has taken the dialog and passed jsResult on. With
     * no activity, false leaves the WebView's default behaviour.
     */
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        if (this.activity != null) {
            DialogUtils.showAlertDialog(activity, url, message, jsResult);
            return true;
        }
        return false;
    }

    @Override
    public void onCloseWindow(WebView webView) {
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        if (this.activity != null) {
            DialogUtils.showConfirmDialog(activity, url, message, result);
            return true;
        }
        return false;
    }

    /**
     * defaultValue is not passed to the dialog.
     */
    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        if (this.activity != null) {
            DialogUtils.showPromptDialog(activity, url, message, result);
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // false declines to open a new window.
        return false;
    }

    @Override
    public void onHistoryUpdated(WebView webView, String url, boolean isReload) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // false lets the WebView load every url itself.
        return false;
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Hands the download to DownloadHelper with the current activity, which may still be null,
        // and returns its boolean result unchanged.
        return DownloadHelper.handleDownload(this.activity, url, StringDecoder.decode(""));
    }

    @Override
    public void onConsoleOutput(String message, int lineNumber, String sourceId) {
    }

    /**
     * With an empty url, nothing is called on the handler here. Otherwise a host already in
     * acceptedHosts proceeds at once, and any other host prompts the user.
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (trustedCertHashes == null) {
                trustedCertHashes = new ArrayList<>();
            }
            String host = UrlUtils.getHost(url);
            if (acceptedHosts.contains(host)) {
                handler.proceed();
            } else {
                // Ask the user; an accepted host is remembered for later errors.
                DialogUtils.showSslErrorDialog(activity, new DialogUtils.SslDialogCallback() {
                    @Override
                    public void onConfirm() {
                        handler.proceed();
                        // The host is recorded only after the user confirms. Deny and cancel both
                        // cancel the load and record nothing, so the next error on that host asks
                        // again.
                        trustedCertHashes.add(host.hashCode());
                        acceptedHosts.add(host);
                    }

                    @Override
                    public void onDeny() {
                        handler.cancel();
                    }

                    @Override
                    public void onCancel() {
                        handler.cancel();
                    }
                });
            }
        }
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // null lets the WebView fetch the resource itself.
        return null;
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    }

    @Override
    public WebResourceResponse shouldInterceptUrl(WebView webView, String url) {
        return null;
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflates a new, parentless view on each call; LayoutInflater.from needs a non-null
        // activity.
        return LayoutInflater.from(this.activity).inflate(com.rouandroid.gprojects.R.layout.tersearch_video_loading_progress, null);
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
        if (this.activity != null) {
            // Shows the same confirm dialog as onJsConfirm, so the user decides whether the page
            // may be left.
            DialogUtils.showConfirmDialog(activity, url, message, jsResult);
            return true;
        }
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public void onRequestFocus(WebView webView) {
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
    }
}
