package minomex;

import android.content.Context;
import android.content.res.Resources;

/** dp to pixels. */
public final class DensityUtils {
    private DensityUtils() {}

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** dp to whole pixels on the device's screen. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
