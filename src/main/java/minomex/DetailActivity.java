/*
 * Shows a title and a web page taken from the launching intent, with a back button that closes the
 * screen. Back steps through the WebView's history before it leaves the screen, and the WebView is
 * destroyed along with the activity.
 */
package minomex;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * A policy or web page: shows the title of "extra_title" and loads the URL of "extra_url".
 */
public class DetailActivity extends BaseLayoutActivity {
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.settings_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleText = findViewById(R.id.detail_title);
        findViewById(R.id.detail_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.detail_web);
        // Without a client, links the page follows would be handed to another app instead of
        // loading here.
        webView.setWebViewClient(new WebViewClient());
        String title = getIntent().getStringExtra("extra_title");
        String url = getIntent().getStringExtra("extra_url");
        titleText.setText(title);
        // A missing or empty URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
