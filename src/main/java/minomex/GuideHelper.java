package minomex;

import android.app.Activity;
import android.widget.Toast;

import com.rouandroid.gprojects.R;

/**
 * One-time tips of the camera: the swipe guide and the notice after the first shot.
 */
public final class GuideHelper {
    public static void showGuide(Activity activity, int type) {
        showOnce(activity, "key_guide_shown_" + type, R.string.camera_guide);
    }

    public static void showNotice(Activity activity) {
        showOnce(activity, "key_notice_shown", R.string.camera_notice);
    }

    public static void showOnce(Activity activity, String key, int textRes) {
        if (activity == null || !PrefsHelper.getBoolean(key, true)) {
            return;
        }
        PrefsHelper.putBoolean(key, false);
        Toast.makeText(activity, textRes, Toast.LENGTH_SHORT).show();
    }
}
