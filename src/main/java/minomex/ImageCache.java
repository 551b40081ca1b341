package minomex;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The page's images as Glide cached them, and writing a bitmap to a file. */
public final class ImageCache {
    public static final ImageCache INSTANCE = new ImageCache();

    /** The image of the link from Glide's cache, without loading it; null when not cached. Off the main thread. */
    public Bitmap getBitmap(String link) throws Exception {
        try {
            return Glide.with(AppSdk.getContext()).asBitmap().load(link).onlyRetrieveFromCache(true)
                    .submit().get();
        } catch (java.util.concurrent.ExecutionException e) {
            return null;
        }
    }

    public void saveBitmap(Context context, Bitmap bitmap, String path) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("could not write " + path);
            }
        }
    }
}
