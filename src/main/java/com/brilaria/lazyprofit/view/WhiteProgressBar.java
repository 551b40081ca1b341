/*
 * A FrameLayout that inflates the white loading-bar layout into itself and swallows clicks. Its
 * owner toggles it with show and hide.
 */
package com.brilaria.lazyprofit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import minomex.Layouts;

/**
 * 白色系的加载条
 */
public final class WhiteProgressBar extends FrameLayout {
    public WhiteProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public WhiteProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views as children of this frame.
        LayoutInflater.from(context).inflate(Layouts.cm_vip_loading_white_progressbar, this);
        // A clickable view consumes touches, so taps while loading do not reach the views beneath.
        setClickable(true);
    }

    public final void hide() {
        setVisibility(GONE);
    }

    public final void show() {
        // Any tag left on the view is cleared every time it is shown.
        setTag(null);
        setVisibility(VISIBLE);
    }
}
