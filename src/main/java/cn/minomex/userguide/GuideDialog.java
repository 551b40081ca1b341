package cn.minomex.userguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The guide shown once the VIP page's last reward step is done: a plain screen closed with OK. */
public class GuideDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        TextView ok = new TextView(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> finish());
        content.addView(ok, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        setContentView(content);
    }
}
