/*
 * Builds a settings row in code, with the title taking the spare width and a Switch at the right
 * edge. The accessors pass the checked state, its listener and the title colour straight through
 * to the two child views.
 */
package minomex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row with its title (android:text in the layout) on the left and a switch on the right.
 */
public class SettingSwitchItem extends LinearLayout {
    public final TextView titleText;
    public final Switch switchView;

    public SettingSwitchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleText = new TextView(context);
        // Only android:text is read, at index 0 of the one-entry attribute array, and the array is
        // recycled before the views are added.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleText.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 gives the title all the leftover width, so the switch keeps its
        // natural size at the right.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        addView(switchView);
    }

    public void setLeftTextColor(int color) {
        titleText.setTextColor(color);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /**
     * The listener sits on the Switch itself, so it also fires when setChecked changes the state
     * from code, not only on user taps.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }
}
