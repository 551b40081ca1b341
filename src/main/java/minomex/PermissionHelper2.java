package minomex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Gallery permission: when it is missing, the app's settings page is opened with request 9000, and
 * the caller checks again in onActivityResult through handleResult.
 */
public class PermissionHelper2 {
    public static final int REQUEST_CODE = 9000;
    private boolean finishOnDenied;

    public static boolean isGranted(Context context) {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Returns true when the permission is missing and is being asked for. */
    public boolean checkAndRequest(Activity activity, String from, boolean finishOnDenied) {
        if (isGranted(activity)) {
            return false;
        }
        this.finishOnDenied = finishOnDenied;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE);
        return true;
    }

    /** Returns true when the permission is missing (and, from an Activity, is being asked for). */
    public boolean requestIfNeeded(Context context) {
        if (context instanceof Activity) {
            return checkAndRequest((Activity) context, "", false);
        }
        return !isGranted(context);
    }

    /** Returns true when the permission is still missing; the caller is finished if it asked so. */
    public boolean handleResult(Activity activity) {
        if (isGranted(activity)) {
            return false;
        }
        if (finishOnDenied) {
            activity.finish();
        }
        return true;
    }
}
