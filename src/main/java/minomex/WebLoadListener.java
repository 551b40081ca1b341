package minomex;

import android.webkit.ConsoleMessage;
import android.webkit.WebView;

/** Page-load events that LpWebViewClient and LpWebChromeClient hand to their page. */
public interface WebLoadListener {
    void onProgressChanged(WebView view, int newProgress);

    boolean shouldOverrideUrl(String url);

    void onConsoleMessage(ConsoleMessage cm);

    void onPageStarted(String urlPath, WebView view);

    void onPageFinished(WebView view, String url);

    void onReceivedError(int errorCode, String description, String failingUrl);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** By default a console line goes to the log. */
        public static void onConsoleMessage(WebLoadListener listener, ConsoleMessage cm) {
            if (cm != null) {
                LogUtil.debug(cm.message(), "WebLoadListener");
            }
        }
    }
}
