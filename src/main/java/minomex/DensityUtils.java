package minomex;

import android.content.Context;

/** dp to pixels. */
public final class DensityUtils {
    private DensityUtils() {}

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
