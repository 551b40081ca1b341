package com.bramerel.edit.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The download progress shown over a template icon (0-100).
 */
public class DownloadProgressUI extends ProgressBar {
    public DownloadProgressUI(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
