/*
 * Shows a toast on the application context; context must not be null.
 */
package minomex;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
