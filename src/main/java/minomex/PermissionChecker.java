package minomex;

import androidx.fragment.app.FragmentActivity;

public final class PermissionChecker implements LocationChecker {
    public final FragmentActivity activity;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkLocationPermission() {
        PermissionResult permissionResult = PermissionRequester.getInstance(activity).checkPermission(StringDecoder.decode(""));
        if (PermissionResult.GRANTED == permissionResult) {
            return true;
        }
        AuthNavigator.navigate(activity, 1, "", true);
        return false;
    }
}
