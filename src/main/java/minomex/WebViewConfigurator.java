package minomex;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings every pooled web view gets: script, DOM storage, its own cache dir, wide viewport. */
public final class WebViewConfigurator {
    public static final WebViewConfigurator INSTANCE = new WebViewConfigurator();

    private WebViewConfigurator() {
    }

    public void configure(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
