package minomex;

import android.graphics.Bitmap;

public final class BitmapChecker {
    /** A decoded, not recycled bitmap with pixels. */
    public static Boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
