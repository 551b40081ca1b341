/*
 * Builds a horizontal top bar in code with a back button, a centred label and a timer button. bind
 * must run before the buttons do anything: back then finishes the given activity, and the timer
 * button asks the MenuManager for the next timer value and shows it.
 */
package com.abc.camera.view.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

import minomex.CameraConfig;
import minomex.MenuManager;

/**
 * The top bar of the camera in grow-old mode: back, timer, and the feature it unlocks.
 */
public class CameraTopMenuLayout2 extends LinearLayout {
    public final TextView backButton;
    public final TextView timerButton;
    public final TextView containerLabel;
    public MenuManager menuManager;

    public CameraTopMenuLayout2(Context context) {
        this(context, null);
    }

    public CameraTopMenuLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = newButton(R.string.camera_back);
        containerLabel = newButton(0);
        // Width 0 with weight 1 lets the label fill the space between the two buttons.
        containerLabel.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        containerLabel.setGravity(Gravity.CENTER);
        timerButton = newButton(R.string.camera_timer_off);
    }

    public final TextView newButton(int textRes) {
        TextView button = new TextView(getContext());
        // 0 means no resource and leaves the label empty until setContainer.
        if (textRes != 0) {
            button.setText(textRes);
        }
        button.setTextColor(0xFFFFFFFF);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        addView(button);
        return button;
    }

    public void bind(MenuManager menuManager, Activity activity) {
        this.menuManager = menuManager;
        backButton.setOnClickListener(v -> activity.finish());
        timerButton.setOnClickListener(v -> showTimer(menuManager.nextTimer()));
        showTimer(CameraConfig.getInstance().getTimer());
    }

    public final void showTimer(int timer) {
        timerButton.setText(timer == 0 ? getContext().getString(R.string.camera_timer_off)
                : getContext().getString(R.string.camera_timer, timer));
    }

    public void setContainer(String key) {
        containerLabel.setText(key);
    }
}
