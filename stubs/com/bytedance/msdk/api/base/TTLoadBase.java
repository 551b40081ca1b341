// Stand-in for the GroMore ad SDK (com.bytedance.msdk), which is not served: a plain placeholder ad.
package com.bytedance.msdk.api.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;

/**
 * Shared part of the stand-in ads: a load answers on the main thread (an ad unit id is needed),
 * and showing puts up a plain placeholder with a close button.
 */
public abstract class TTLoadBase {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String adUnitId;
    protected boolean loaded;
    protected boolean destroyed;

    protected TTLoadBase(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Runs onLoaded, or onFailed with the error, on the main thread. */
    protected void load(final Runnable onLoaded, final LoadFailure onFailed) {
        MAIN.post(() -> {
            if (destroyed) return;
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFailed.onFail(new AdError(40006, "ad unit id is empty"));
            } else {
                loaded = true;
                onLoaded.run();
            }
        });
    }

    public interface LoadFailure {
        void onFail(AdError error);
    }

    public boolean isReady() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return loaded ? new GMAdEcpmInfo("standin-" + adUnitId, "0") : null;
    }

    /** A plain placeholder: a grey panel with the label and, when onClose is given, a close button. */
    public static FrameLayout placeholder(Context context, String label, String closeText, final Runnable onClose) {
        FrameLayout panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.DKGRAY);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setTextSize(20);
        panel.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(closeText);
            close.setTextColor(Color.BLACK);
            close.setBackgroundColor(Color.LTGRAY);
            close.setPadding(24, 12, 24, 12);
            close.setOnClickListener(v -> {
                v.setEnabled(false);
                onClose.run();
            });
            panel.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return panel;
    }

    /** Puts a full-screen placeholder over the activity; closing removes it, then runs onClosed. */
    protected static void showFullScreen(android.app.Activity activity, String label, final Runnable onClosed) {
        final FrameLayout content = activity.findViewById(android.R.id.content);
        final View[] shown = new View[1];
        shown[0] = placeholder(activity, label, "Close", () -> {
            content.removeView(shown[0]);
            onClosed.run();
        });
        shown[0].setClickable(true);
        content.addView(shown[0], new FrameLayout.LayoutParams(-1, -1));
    }
}
