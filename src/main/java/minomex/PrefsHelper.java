/*
 * Reads and writes booleans in the "app_prefs" shared preferences through AppContext's context, so
 * callers pass none. Writes use apply, so they are saved in the background after the call returns.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's default key-value settings.
 */
public final class PrefsHelper {
    public static final String NAME = "app_prefs";

    public static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
