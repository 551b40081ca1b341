/*
 * Reads screen width and dp-to-pixel conversion from the given context's display metrics. The
 * system locale comes from the system-wide Resources.
 */
package minomex;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/** The screen's size. */
public final class ScreenUtils {
    private ScreenUtils() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to the nearest pixel: 10 dp at density 2.75 gives 27.5, which
        // rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The language the system shows. */
    public static Locale getLocale() {
        // The system configuration is read, not the app context's, so an in-app locale change does
        // not show here.
        return Resources.getSystem().getConfiguration().locale;
    }
}
