package minomex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A full-screen cover with a message while a long job runs; it takes the touches meant for the screen below. */
public class LoadingLayout extends FrameLayout {
    private final TextView message;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        setClickable(true);
        message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading(int messageRes) {
        message.setText(messageRes);
        setVisibility(VISIBLE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }
}
