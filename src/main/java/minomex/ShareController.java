/*
 * Sets an image file as the system wallpaper after a cheap check that the file decodes. Once
 * destroy has been called, the check fails and the action does nothing.
 */
package minomex;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.InputStream;

/** Sets a saved image as the device's wallpaper. */
public final class ShareController {
    private boolean destroyed;

    /** Only a readable image file can become the background. */
    public boolean canSetBackground(String path) {
        if (destroyed || path == null || path.isEmpty()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the header without allocating a bitmap; a missing or
        // non-image file leaves outWidth at -1, so the check fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0;
    }

    public void setAsBackground(Context context, String path) {
        if (!canSetBackground(path)) {
            return;
        }
        // try-with-resources closes the stream. Any failure is shown to the user as a toast with
        // its message; a null message shows as the text "null".
        try (InputStream in = new FileInputStream(path)) {
            WallpaperManager.getInstance(context).setStream(in);
            ToastUtils.show(context, context.getString(com.rouandroid.gprojects.R.string.saved_bg_set));
        } catch (Exception e) {
            ToastUtils.show(context, String.valueOf(e.getMessage()));
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
