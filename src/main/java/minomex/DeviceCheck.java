package minomex;

import androidx.core.app.NotificationManagerCompat;

import java.util.Locale;

/**
 * What the device allows: Chinese screenshot folder names, notices.
 */
public final class DeviceCheck {

    public static boolean acceptsLocalScreenshotName() {
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    public static boolean isNotifyEnabled() {
        return NotificationManagerCompat.from(AppSdk.getContext()).areNotificationsEnabled();
    }

    /** No device is known here to show notices while they are turned off. */
    public static boolean isNotifyWhitelisted() {
        return false;
    }
}
