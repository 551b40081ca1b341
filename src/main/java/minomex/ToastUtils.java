/*
 * Shows toasts from text or a string resource, doing nothing when the context or text is null.
 * Every path ends in the three-argument show, which builds the toast on the application context.
 */
package minomex;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void show(Context context, String text, int duration) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // The null check has to come before getString, which needs the context.
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showShort(context, context.getString(resId));
    }
}
