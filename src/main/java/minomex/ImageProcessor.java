/*
 * The decoder, and the optional pre- and post-filters, that ImageBuffer.decode runs only when
 * isEnabled is true.
 */
package minomex;

import android.graphics.Bitmap;

public abstract class ImageProcessor {
    public abstract ImageFilter getPreFilter();

    public abstract ImageFilter getPostFilter();

    public abstract boolean isEnabled();

    public abstract Bitmap decode(byte[] data);
}
