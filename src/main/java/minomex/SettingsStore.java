package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in shared preferences.
 */
public final class SettingsStore {

    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public SharedPreferences prefs() {
        return AppSdk.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isFeatureEnabled() {
        return prefs().getBoolean("feature_enabled", false);
    }
}
