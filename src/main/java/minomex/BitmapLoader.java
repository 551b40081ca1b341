package minomex;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Loads an image file no smaller than a size, turned upright.
 */
public final class BitmapLoader {
    public static final BitmapLoader INSTANCE = new BitmapLoader();

    public Bitmap loadScaledBitmap(Context context, String path, int width, int height) {
        return DisplayUtils.decodeScaledFile(path, width, height);
    }
}
