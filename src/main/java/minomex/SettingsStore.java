/*
 * Reads and writes the user's boolean settings in the private "settings" preferences of the
 * context AppSdk holds. Each getter supplies its own default, and each setter saves with apply.
 */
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

    /**
     * The preferences are fetched again on every call rather than cached, so AppSdk must already
     * hold a context before any getter or setter runs.
     */
    public SharedPreferences prefs() {
        return AppSdk.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isFeatureEnabled() {
        return prefs().getBoolean("feature_enabled", false);
    }

    public boolean isCamera2Enabled() {
        return prefs().getBoolean("camera2", false);
    }

    public void setCamera2Enabled(boolean enabled) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read straight after already sees the new value.
        prefs().edit().putBoolean("camera2", enabled).apply();
    }

    public void setFolderEnabled(boolean enabled) {
        prefs().edit().putBoolean("folder", enabled).apply();
    }

    /**
     * Defaults to true when never saved, as notify does; the other keys default to false.
     */
    public boolean isPersonalEnabled() {
        return prefs().getBoolean("personal", true);
    }

    public void setPersonalEnabled(boolean enabled) {
        prefs().edit().putBoolean("personal", enabled).apply();
    }

    public boolean isMitianEnabled() {
        return prefs().getBoolean("mitian", false);
    }

    public void setMitianEnabled(boolean enabled) {
        prefs().edit().putBoolean("mitian", enabled).apply();
    }

    public boolean isNotifyEnabled() {
        return prefs().getBoolean("notify", true);
    }

    public void setNotifyEnabled(boolean enabled) {
        prefs().edit().putBoolean("notify", enabled).apply();
    }
}
