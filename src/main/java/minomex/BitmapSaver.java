package minomex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapSaver {
    /**
     * Decodes encoded image data, halving its size while it is still at least twice the wanted
     * width and height.
     */
    public static Bitmap decodeBitmap(byte[] data, int width, int height, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inMutable = mutable;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
