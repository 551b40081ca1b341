package minomex;

import android.graphics.Bitmap;

/**
 * A filter on a decoded image; this one leaves it as it is.
 */
public class ImageFilter {
    public Bitmap apply(Bitmap bitmap) {
        return bitmap;
    }
}
