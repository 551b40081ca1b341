package minomex;

import android.os.Environment;

/**
 * Tells whether a uri points into shared external storage.
 */
public final class UriUtils {

    public static boolean isExternalStorageUri(String uri) {
        if (uri == null) {
            return false;
        }
        return uri.startsWith("content://media/external")
                || uri.contains(Environment.getExternalStorageDirectory().getAbsolutePath());
    }
}
