/*
 * Builds the camera's bottom bar in code as a vertical column holding the filter strip, a
 * multi-camera label, a row of controls and a thin indicator bar, and routes its clicks to one
 * OnBottomActionListener. Filter chips and the next/previous steps read FilterFactory's list, ask
 * the listener for the current filter and tell it to set a new one, so every filter action does
 * nothing until setListener has run. The album button, the recent button and grow-old mode each
 * keep a flag beside their view, so that showing all controls again gives each one back its own
 * visibility.
 */
package com.abc.camera.view.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rouandroid.gprojects.R;

import java.util.List;

import minomex.AdItem;
import minomex.CameraActions;
import minomex.FilterFactory;

/**
 * The camera's bottom bar: the shutter, album and recent-photo buttons, and the filter strip.
 */
public class CameraBottomLayout extends FrameLayout {
    /**
     * Adds the shutter callback to the camera actions that the filter code uses (getCurrentFilter,
     * setFilter).
     */
    public interface OnBottomActionListener extends CameraActions {
        void onShutterPressed();
    }

    public final LinearLayout controls;
    public final View takePicButton;
    public final TextView filterButton;
    public final TextView albumButton;
    public final TextView recentButton;
    public final TextView multiCameraIndicator;
    public final View filterIndicator;
    public final HorizontalScrollView filterScroll;
    public final LinearLayout filterList;
    /**
     * Null until setListener runs; every click handler checks it, so clicks before then are
     * dropped.
     */
    public OnBottomActionListener listener;
    public boolean settingEnabled = true;
    /**
     * Kept so visibleState leaves the filter button hidden in grow-old mode when the controls are
     * shown again.
     */
    public boolean growOldUI;
    /**
     * albumShown and recentShown hold the last show value given to setAlbumButton and
     * setRecentButton, and visibleState reads them.
     */
    public boolean albumShown;
    public boolean recentShown;

    public CameraBottomLayout(Context context) {
        this(context, null);
    }

    public CameraBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Gravity.BOTTOM keeps the column at the bottom edge whatever height the frame is given.
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        filterScroll = new HorizontalScrollView(context);
        filterScroll.setVisibility(GONE);
        filterList = new LinearLayout(context);
        filterScroll.addView(filterList);
        // Children are stacked top to bottom: filter strip, multi-camera label, controls row, then
        // the 4-pixel indicator bar.
        column.addView(filterScroll);
        multiCameraIndicator = newText(column, R.string.camera_multi);
        multiCameraIndicator.setVisibility(GONE);
        controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        column.addView(controls);
        filterButton = newText(controls, R.string.camera_filters);
        // Toggles the strip by reading its current visibility, so no separate flag can fall out of
        // step with it.
        filterButton.setOnClickListener(v -> showFilterList(!isFilterListShown()));
        albumButton = newText(controls, R.string.camera_album);
        albumButton.setVisibility(GONE);
        TextView shutter = newText(controls, R.string.camera_shutter);
        shutter.setId(R.id.camera_shutter);
        shutter.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 lets the shutter take all the width the other buttons leave in the
        // row, with its label centred.
        shutter.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        shutter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShutterPressed();
            }
        });
        takePicButton = shutter;
        recentButton = newText(controls, R.string.camera_recent);
        recentButton.setVisibility(GONE);
        filterIndicator = new View(context);
        filterIndicator.setBackgroundColor(0xFFFFD54F);
        filterIndicator.setVisibility(GONE);
        column.addView(filterIndicator, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 4));
    }

    public final TextView newText(LinearLayout parent, int textRes) {
        TextView text = new TextView(getContext());
        text.setText(textRes);
        text.setTextColor(0xFFFFFFFF);
        // Padding is 12 dp converted to pixels; at density 2.0 that is 24 px on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        parent.addView(text);
        return text;
    }

    public void setListener(OnBottomActionListener listener) {
        this.listener = listener;
    }

    public void release() {
        filterList.removeAllViews();
    }

    /**
     * Fills the filter strip: a pick sets the camera's filter.
     */
    public void initNormalUI() {
        // Clearing first lets the strip be rebuilt on every call without duplicate chips.
        filterList.removeAllViews();
        for (AdItem item : FilterFactory.INSTANCE.getAll()) {
            // The string resource is only a starting text; the next line replaces it with the
            // item's name.
            TextView chip = newText(filterList, R.string.camera_filters);
            chip.setText(item.name);
            chip.setOnClickListener(v -> {
                if (listener != null) {
                    // Each chip's lambda captures its own item, so a click sets that chip's
                    // filter.
                    listener.setFilter(item);
                }
            });
        }
    }

    public boolean isFilterListShown() {
        return filterScroll.getVisibility() == VISIBLE;
    }

    public void showFilterList(boolean show) {
        filterScroll.setVisibility(show ? VISIBLE : GONE);
    }

    public final void stepFilter(int step) {
        if (listener == null) {
            return;
        }
        // The list must not be empty, because the index is taken modulo its size.
        List<AdItem> items = FilterFactory.INSTANCE.getAll();
        int index = items.indexOf(listener.getCurrentFilter());
        // A current filter not found in the list counts as index 0. Adding the size before the
        // modulo keeps the result non-negative for a step of -1: with 5 items at index 0, (0 - 1 +
        // 5) % 5 = 4, the last item; at index 4 a step of 1 gives (4 + 1 + 5) % 5 = 0.
        int next = ((index < 0 ? 0 : index) + step + items.size()) % items.size();
        listener.setFilter(items.get(next));
    }

    public void nextFilter() {
        stepFilter(1);
    }

    public void previousFilter() {
        stepFilter(-1);
    }

    public void nextFilterMirrored() {
        stepFilter(1);
    }

    public void previousFilterMirrored() {
        stepFilter(-1);
    }

    public void rotateIcons(int angle) {
        // Only the children of the controls row turn; the filter strip, the label and the
        // indicator bar keep their rotation.
        for (int i = 0; i < controls.getChildCount(); i++) {
            controls.getChildAt(i).setRotation(angle);
        }
    }

    public void setAlbumButton(boolean show, Runnable onClick) {
        albumShown = show;
        albumButton.setVisibility(show ? VISIBLE : GONE);
        // The Runnable runs on click, so it must not be null while the button can be clicked.
        albumButton.setOnClickListener(v -> onClick.run());
    }

    public void setRecentButton(boolean show, Runnable onClick) {
        recentShown = show;
        recentButton.setVisibility(show ? VISIBLE : GONE);
        recentButton.setOnClickListener(v -> onClick.run());
    }

    public void setFilterIndicateShow(boolean show) {
        filterIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGrowOldUI(boolean growOld) {
        growOldUI = growOld;
        filterButton.setVisibility(growOld ? GONE : VISIBLE);
    }

    public void setMultiCameraIndicateShow(boolean show) {
        multiCameraIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOpaqueBackground(boolean opaque) {
        setBackgroundColor(opaque ? 0xFF000000 : 0x00000000);
    }

    public void setSettingEnabled(boolean enabled) {
        settingEnabled = enabled;
    }

    /**
     * Sets the visibility of every control but the shutter.
     */
    public void setVisibilityWithoutTakePicBtn(int visibility) {
        for (int i = 0; i < controls.getChildCount(); i++) {
            View child = controls.getChildAt(i);
            if (child != takePicButton) {
                // Hiding passes the value straight through. Showing asks visibleState, so the
                // album and recent buttons reappear only if they were last set shown, and the
                // filter button stays hidden in grow-old mode.
                child.setVisibility(visibility == VISIBLE ? visibleState(child) : visibility);
            }
        }
    }

    public final int visibleState(View child) {
        if (child == albumButton) {
            return albumShown ? VISIBLE : GONE;
        }
        if (child == recentButton) {
            return recentShown ? VISIBLE : GONE;
        }
        // The filter button stays hidden only while growOldUI is set; in normal mode it falls
        // through to VISIBLE.
        if (child == filterButton && growOldUI) {
            return GONE;
        }
        return VISIBLE;
    }
}
