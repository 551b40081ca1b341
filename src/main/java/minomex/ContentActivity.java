package minomex;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/** A page with a title (EXTRA_TITLE) that shows a web page (EXTRA_URL), such as the feedback page. */
public class ContentActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    public int getLayoutId() {
        return R.layout.music_content;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((TextView) findViewById(R.id.content_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            ((WebView) findViewById(R.id.content_web)).loadUrl(url);
        }
    }
}
