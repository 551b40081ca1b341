/*
 * Builds a vertical menu in code: a toggle button that always shows, and below it a hidden,
 * semi-transparent panel of rows. The crop rows pass mode 4 (square), 2 (photo) or 3 (full) to
 * MenuManager.selectMode and close the panel. The timer row calls nextTimer and leaves the panel
 * open, while the settings row closes it and opens the settings item. refresh repaints the
 * selection and the timer text from values the caller supplies.
 */
package minomex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

/**
 * The camera's side menu: a button that opens rows for the crop, the timer and the settings.
 */
public class SideMenuView extends LinearLayout {
    public final TextView toggleButton;
    public final LinearLayout rows;
    public final TextView squareRow;
    public final TextView photoRow;
    public final TextView fullRow;
    public final TextView timerRow;
    public final TextView settingsRow;
    /**
     * Stays null until setMenuManager runs. Every click handler checks it, so taps before then
     * only close or toggle the panel.
     */
    public MenuManager menuManager;
    public boolean noSetting;
    public boolean square;

    public SideMenuView(Context context) {
        this(context, null);
    }

    public SideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // Added straight to this view rather than to the panel, so it stays visible while the
        // panel is GONE.
        toggleButton = newRow(this, R.string.camera_menu, v -> toggle());
        toggleButton.setId(R.id.camera_menu_button);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        // 0xCC000000 is black at about 80% opacity (0xCC = 204 of 255). The panel starts hidden.
        rows.setBackgroundColor(0xCC000000);
        rows.setVisibility(GONE);
        addView(rows);
        // These mode numbers must match the ones refresh checks: 4 square, 2 photo, 3 full.
        squareRow = newRow(rows, R.string.camera_crop_square, v -> pick(4));
        photoRow = newRow(rows, R.string.camera_crop_photo, v -> pick(2));
        fullRow = newRow(rows, R.string.camera_crop_full, v -> pick(3));
        timerRow = newRow(rows, R.string.camera_timer_off, v -> {
            if (menuManager != null) {
                menuManager.nextTimer();
            }
        });
        settingsRow = newRow(rows, R.string.camera_settings, v -> {
            close();
            if (menuManager != null) {
                menuManager.clickItem(MenuManager.ITEM_SETTINGS);
            }
        });
        settingsRow.setId(R.id.camera_menu_settings);
    }

    public final TextView newRow(LinearLayout parent, int textRes, View.OnClickListener click) {
        TextView row = new TextView(getContext());
        row.setText(textRes);
        row.setTextColor(0xFFFFFFFF);
        // Padding is 10dp converted to pixels. For example, 10 × density 3.0 gives 30 px on each
        // side.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setOnClickListener(click);
        parent.addView(row);
        return row;
    }

    public final void pick(int mode) {
        close();
        if (menuManager != null) {
            menuManager.selectMode(mode);
        }
    }

    public void toggle() {
        rows.setVisibility(rows.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public boolean isOpen() {
        return rows.getVisibility() == VISIBLE;
    }

    public void close() {
        rows.setVisibility(GONE);
    }

    public void onCancelled() {
        close();
    }

    /**
     * Calls refresh on the manager straight away, so the argument must not be null.
     */
    public void setMenuManager(MenuManager menuManager) {
        this.menuManager = menuManager;
        menuManager.refresh();
    }

    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
        settingsRow.setVisibility(noSetting ? GONE : VISIBLE);
    }

    public void setSquare(boolean square) {
        this.square = square;
        // Opaque black behind the toggle in square mode, transparent otherwise.
        toggleButton.setBackgroundColor(square ? 0xFF000000 : 0x00000000);
    }

    /**
     * Rotates the toggle and every child of the panel, hidden rows included; rotation does not
     * change the layout.
     */
    public void setIconOrientation(int angle) {
        toggleButton.setRotation(angle);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).setRotation(angle);
        }
    }

    /**
     * Marks the selected crop and shows the timer; grow-old mode has no crop rows.
     */
    public void refresh(int mode, int timer, boolean growOldMode) {
        squareRow.setSelected(mode == 4);
        // Mode 0 also marks the photo row, so it counts as the photo crop. Any value other than 0,
        // 2, 3 or 4 leaves no crop row selected.
        photoRow.setSelected(mode == 2 || mode == 0);
        fullRow.setSelected(mode == 3);
        int cropVisibility = growOldMode ? GONE : VISIBLE;
        squareRow.setVisibility(cropVisibility);
        photoRow.setVisibility(cropVisibility);
        fullRow.setVisibility(cropVisibility);
        // A timer of 0 shows the off text. Any other value is formatted into camera_timer; for
        // example, 3 gives that string with 3 filled in.
        timerRow.setText(timer == 0 ? getContext().getString(R.string.camera_timer_off)
                : getContext().getString(R.string.camera_timer, timer));
    }
}
