package minomex;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Tells whether this launch is the first after the app was upgraded, by comparing the version
 * code with the one seen last time.
 */
public final class UpgradeManager {

    public static boolean upgraded;

    public static void check() {
        Context context = AppSdk.getContext();
        long versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("upgrade", Context.MODE_PRIVATE);
        long last = prefs.getLong("version_code", -1L);
        upgraded = last != -1L && last < versionCode;
        prefs.edit().putLong("version_code", versionCode).apply();
    }
}
