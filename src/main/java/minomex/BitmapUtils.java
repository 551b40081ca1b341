/*
 * Turns a bitmap clockwise by a number of degrees, making a new filtered bitmap through a rotation
 * Matrix.
 */
package minomex;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class BitmapUtils {
    /**
     * The bitmap turned clockwise by degrees.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // A null bitmap, 0 and any multiple of 360 (such as 720 or -360) return the input itself,
        // not a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
