/*
 * A settings sub-page whose title is picked from the "extra_type" intent extra. Its back button
 * closes the page.
 */
package minomex;

import android.os.Bundle;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * An extra settings page; "extra_type" 0 is the audio beauty page.
 */
public class ExtraPageActivity extends BaseLayoutActivity {
    public int extraType;

    @Override
    public int getLayoutId() {
        return R.layout.settings_extra_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, so an intent without it opens the audio beauty title. Any
        // other type shows the app name as the title.
        extraType = getIntent().getIntExtra("extra_type", 0);
        findViewById(R.id.extra_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.extra_title)).setText(extraType == 0 ? R.string.settings_audio_beauty : R.string.app_name);
    }
}
