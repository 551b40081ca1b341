package minomex;

import android.content.Context;
import android.widget.Toast;

import com.rouandroid.gprojects.R;

/**
 * Tells the user a new screenshot can be edited in the app.
 */
public final class ScreenshotPopup {

    public static void show(Context context, String path) {
        Toast.makeText(context, R.string.om, Toast.LENGTH_LONG).show();
    }
}
