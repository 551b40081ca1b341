/*
 * Answers checkLocationPermission for RecognizerHolder. It returns true when PermissionRequester
 * reports the permission as GRANTED; otherwise it opens the AuthNavigator flow for the activity
 * and returns false so the caller stops.
 */
package minomex;

import androidx.fragment.app.FragmentActivity;

public final class PermissionChecker implements LocationChecker {
    public final FragmentActivity activity;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkLocationPermission() {
        PermissionState permissionResult = PermissionRequester.get(activity).check(StringDecoder.decode(""));
        if (PermissionState.GRANTED == permissionResult) {
            return true;
        }
        AuthNavigator.navigate(activity, 1, "", true);
        return false;
    }
}
