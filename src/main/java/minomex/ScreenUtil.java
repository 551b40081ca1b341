/*
 * Returns the display width and height in pixels from the given context's resources, as a Point
 * with x as width and y as height.
 */
package minomex;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public final class ScreenUtil {
    private ScreenUtil() {}

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
