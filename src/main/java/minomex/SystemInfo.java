/*
 * Reads system settings and device state for crash reports, each call using the given context.
 */
package minomex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * System settings and states for crash reports.
 */
public final class SystemInfo {

    public static String getString(Context context, String name) {
        // Returns null when the setting does not exist.
        return Settings.System.getString(context.getContentResolver(), name);
    }

    public static int getInt(Context context, String name, int def) {
        // def comes back when the setting is missing or is not an integer.
        return Settings.System.getInt(context.getContentResolver(), name, def);
    }

    /**
     * Whether the screen was on.
     */
    public static boolean getStatus(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Also false when no PowerManager is available.
        return power != null && power.isInteractive();
    }

    /**
     * When the app was installed, in milliseconds.
     */
    public static long getTimeMillis(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 means the install time could not be read.
            return 0L;
        }
    }
}
