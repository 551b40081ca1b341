/*
 * Tints one activity's status bar with a color resource, but only after setTintEnabled(true) and
 * only on Android 5.0 (API 21) or later. Calls made while tint is disabled are dropped and are not
 * replayed when it is enabled later.
 */
package minomex;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 状态栏着色：启用后把颜色资源设置为 activity 窗口的状态栏颜色。
 */
public class StatusBarTint {
    private final Activity activity;
    private boolean tintEnabled;

    public StatusBarTint(Activity activity) {
        this.activity = activity;
    }

    public void setTintEnabled(boolean enabled) {
        this.tintEnabled = enabled;
    }

    public void setTintColor(@ColorRes int color) {
        if (!tintEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, color));
    }
}
