package minomex;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/**
 * Creates bitmaps for the given {@link BitmapRequest}.
 */
public interface BitmapProvider {

    /**
     * @param request describes the bitmap to create
     * @return bitmap or null
     */
    @Nullable
    Bitmap createBitmap(BitmapRequest request);
}
