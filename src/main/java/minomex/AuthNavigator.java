package minomex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's system settings, where the user grants what was denied; type tells which
 * permission the page wanted (1 location, 4 storage).
 */
public final class AuthNavigator {
    private AuthNavigator() {
    }

    public static void navigate(Activity activity, int type, String source, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }
}
