/*
 * Static helpers for Android image decoding, screen measurement, dp conversion, texture coordinate
 * flipping and small view and window settings. The methods share no state; most read display
 * metrics from the Context they are given, while getRealScreenSize uses the application context
 * from AppContext. decodeScaledFile is the one multi-step path: it measures the image, asks
 * calculateInSampleSize for a sample size, decodes at that size, then rotates the result by its
 * EXIF orientation.
 */
package minomex;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;

public class DisplayUtils {
    public static Bitmap loadBitmap(final Context context, final String path, final int width, final int height) {
        return BitmapLoader.INSTANCE.loadScaledBitmap(context, path, width, height);
    }

    public static Bitmap decodeScaledFile(String path, int minWidth, int minHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight);
        // This flag must be turned off again, or the second decode would also measure only and
        // return no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        try {
            // Orientation values other than the three quarter turns, mirrored ones included, leave
            // the bitmap as decoded. If the EXIF data cannot be read, the IOException is printed
            // and the unrotated bitmap is returned.
            ExifInterface ei = new ExifInterface(path);
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = BitmapUtils.rotate(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = BitmapUtils.rotate(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = BitmapUtils.rotate(bitmap, 270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Divides each side by its minimum, rounds, and keeps the smaller ratio, so the sampled image
     * stays near or above both minimums. For a 4000 by 3000 image with minimums of 1000 and 1000,
     * the ratios are 4 and 3, which gives 3 and a decode of about 1333 by 1000. An image no larger
     * than its minimums on either side keeps 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minWidth, int minHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int scaledSize = 1;

        if (height > minHeight || width > minWidth) {
            final int heightRatio = Math.round((float) height / (float) minHeight);
            final int widthRatio = Math.round((float) width / (float) minWidth);

            scaledSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return scaledSize;
    }

    public static boolean isNarrowScreen(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Height over width in the current orientation. At 1920 by 1080 this is about 1.78, so the
        // screen is not narrow. At 1280 by 800 it is 1.6, so the screen is narrow. In landscape
        // the ratio falls below 1, so the result is true.
        float scaleFactor = (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels;
        return scaleFactor <= 1.75f;
    }

    public static float getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static float getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * Multiplies dp by the display density and truncates the result. At a density of 2.625, 10 dp
     * becomes 26.25, which is returned as 26.
     */
    public static int dp2px(Context context, float dp) {
        return (int) dpToPx(context, dp);
    }

    public static float dpToPx(final Context context, final float dp) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Picks the four x,y corner pairs for the rotation, and any other rotation uses NO_ROTATION.
     * hflip then mirrors the x values at even indices and vflip the y values at odd indices, each
     * into a new array, so both flips together mirror every value.
     */
    public static float[] getFlipMatrixValues(
            Rotation rotation, boolean hflip, boolean vflip) {
        float[] values;
        switch (rotation) {
            case ROTATION_90:
                values = TextureCoordinates.ROTATED_90;
                break;
            case ROTATION_180:
                values = TextureCoordinates.ROTATED_180;
                break;
            case ROTATION_270:
                values = TextureCoordinates.ROTATED_270;
                break;
            default:
                values = TextureCoordinates.NO_ROTATION;
        }
        if (hflip) {
            values =
                    new float[]{
                            mirrorFactor(values[0]), values[1], mirrorFactor(values[2]), values[3],
                            mirrorFactor(values[4]), values[5], mirrorFactor(values[6]), values[7]
                    };
        }
        if (vflip) {
            values =
                    new float[]{
                            values[0], mirrorFactor(values[1]), values[2], mirrorFactor(values[3]),
                            values[4], mirrorFactor(values[5]), values[6], mirrorFactor(values[7])
                    };
        }
        return values;
    }

    /**
     * Maps 0 to 1 and every other value to 0, so it mirrors only coordinates that are exactly 0 or
     * 1.
     */
    public static float mirrorFactor(float i) {
        return i == 0 ? 1f : 0f;
    }

    @TargetApi(11)
    public static void rotateView(View v, int deg) {
        // Starting from the current angle makes deg an absolute target rather than an offset.
        float fromDeg = v.getRotation();

        ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ROTATION, fromDeg, deg);
        animator.start();
    }

    /**
     * Full colour depth for the window of a camera screen.
     */
    public static void configureQuality(Activity activity) {
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * The nearest quarter turn (0..3) of a device rotation in degrees, -1 when unknown.
     */
    public static int toOrientationIndex(int degrees) {
        if (degrees < 0) {
            return -1;
        }
        // Adding 45 rounds to the nearest quarter turn, and % 4 folds a full turn back to 0. For
        // example, 80 gives 125 / 90 = 1, and 350 gives 395 / 90 = 4, which becomes 0.
        return (degrees + 45) / 90 % 4;
    }

    /**
     * The display's full size in pixels, system bars included.
     */
    public static Point getRealScreenSize() {
        Point size = new Point();
        ((WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}
