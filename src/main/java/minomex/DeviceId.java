package minomex;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id for crash reports: its ANDROID_ID.
 */
public final class DeviceId {

    public static String get(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
