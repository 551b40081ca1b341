package minomex;

import android.app.Activity;

/**
 * Whether pages use the light custom theme (style hv) with a light status bar.
 */
public final class ThemeHelper {
    public static final ThemeHelper INSTANCE = new ThemeHelper();

    public static boolean useCustomTheme(Activity activity) {
        return PrefsHelper.getBoolean("custom_theme", false);
    }
}
