package minomex;

import androidx.core.app.NotificationManagerCompat;

/**
 * Turns the app's notices on or off; stopping also removes the ones shown.
 */
public final class NotificationHelper {
    public static boolean started = true;

    public static void start() {
        started = true;
    }

    public static void stop() {
        started = false;
        NotificationManagerCompat.from(AppSdk.getContext()).cancelAll();
    }
}
