package minomex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Tells whether the app holds a runtime permission.
 */
public final class PermissionRequester {
    public final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester get(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionState check(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                ? PermissionState.GRANTED : PermissionState.DENIED;
    }

    /** Asks the user for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
