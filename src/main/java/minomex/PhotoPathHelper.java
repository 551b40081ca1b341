/*
 * Static helpers for photo storage. A path counts only when it names an existing regular file, and
 * a URI only when it is a document tree URI. The picked SD card tree is saved under KEY_SD_URI in
 * the shared preferences.
 */
package minomex;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Checks photo paths, keeps the picked SD card folder, copies files.
 */
public final class PhotoPathHelper {
    public static final String KEY_SD_URI = "key_sd_card_uri";

    public static boolean isPathValid(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static boolean isUriValid(Uri uri) {
        return uri != null && DocumentsContract.isTreeUri(uri);
    }

    public static void saveUri(String uri) {
        PrefsHelper.prefs().edit().putString(KEY_SD_URI, uri).apply();
    }

    public static void copyFile(Context context, String from, String to) throws Exception {
        // Both streams are closed when the block ends, even when a read or write throws. A
        // SecurityException becomes PermissionException, and any other failure reaches the caller
        // unchanged.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the source
            // file.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (SecurityException e) {
            throw new PermissionException();
        }
    }
}
