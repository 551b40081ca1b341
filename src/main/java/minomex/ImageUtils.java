/*
 * Computes a size at which an image file fits the activity's screen, reading only the stored
 * dimensions and swapping width and height for EXIF 90 or 270 degree orientation.
 */
package minomex;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;

public final class ImageUtils {

    public static final String TAG = "oolaffils";

    public static boolean isRotated(String path) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            Log.e(TAG, "could not read exif info of the image: " + path);
            return false;
        }
        // A missing orientation tag falls back to -1, which counts as not rotated.
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        return orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                orientation == ExifInterface.ORIENTATION_ROTATE_270;
    }

    public static Point getScaledSize(String path, Activity activity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are decoded, which fills outWidth and outHeight without allocating the
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        Point original = new Point(options.outWidth, options.outHeight);
        int originalWidth = original.x;
        int originalHeight = original.y;
        if (isRotated(path)) {
            originalWidth = original.y;
            originalHeight = original.x;
        }
        // A zero height, checked after any swap, gives a fixed 1600 by 1600 size instead of
        // dividing by zero.
        if (originalHeight == 0) {
            return new Point(1600, 1600);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float screenWidth = metrics.widthPixels;
        float screenHeight = metrics.heightPixels;

        float ration = screenWidth / originalWidth;
        float heightRatio = screenHeight / originalHeight;
        // Scaling by the smaller of the two ratios keeps the aspect ratio and fits both sides; for
        // a 4000 by 3000 image on a 1080 by 1920 screen, ration is 0.27 and heightRatio 0.64, so
        // the result is 1080 by 810.
        if (ration > heightRatio) {
            return new Point((int) (originalWidth * heightRatio), (int) (originalHeight * heightRatio));
        } else {
            return new Point((int) (originalWidth * ration), (int) (originalHeight * ration));
        }
    }

}
