/*
 * Holds one shared bitmap and one callback for passing an image between components.
 */
package minomex;

import android.graphics.Bitmap;

public final class ImageHolder {
    public static final ImageHolder instance = new ImageHolder();
    /**
     * The fields are static, so every ImageHolder object, not only instance, reads and writes the
     * same values.
     */
    public static Bitmap bitmap;
    public static ImageCallback listener;

    public final void setBitmap(Bitmap bitmap) {
        ImageHolder.bitmap = bitmap;
    }

    public final ImageCallback getListener() {
        return ImageHolder.listener;
    }

    public final Bitmap getBitmap() {
        return ImageHolder.bitmap;
    }

    public final void setListener(ImageCallback listener) {
        ImageHolder.listener = listener;
    }
}
