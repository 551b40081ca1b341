/*
 * Builds a horizontal row in code rather than from a layout file: a title TextView that takes all
 * spare width, then a fixed ">" TextView, both centred vertically.
 */
package minomex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (android:text in the layout) on the left and an arrow on the right.
 */
public class SettingItem extends LinearLayout {
    public final TextView titleText;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        // Reads only android:text, at index 0 of the one-entry attribute array; the TypedArray is
        // recycled at once, so it must not be read after this.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 makes the title take all the remaining width, which pushes the
        // arrow to the right edge.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView arrow = new TextView(context);
        arrow.setText(">");
        addView(arrow);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
