/*
 * Reads, writes and deletes UTF-8 text files by name in the app's cache directory. Reads are
 * capped by a size limit.
 */
package minomex;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text files in the app's cache directory. A failed read gives null; a failed write is dropped.
 */
public final class FileCache {
    private FileCache() {
    }

    public static void write(Context context, String content, String name) {
        // FileOutputStream truncates an existing file, so each write replaces the old content
        // rather than appending.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
        }
    }

    /**
     * Files longer than maxBytes are not read.
     */
    public static String read(Context context, String name, long maxBytes) {
        File file = new File(context.getCacheDir(), name);
        // A missing name or a directory gives null. So does a file of 2000 bytes when maxBytes is
        // 1000.
        if (!file.isFile() || file.length() > maxBytes) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                // If the file shrinks during the read, read returns -1 early. Only the bytes read
                // so far are decoded.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void delete(Context context, String name) {
        // The boolean result of delete is ignored, so deleting a missing file is silent.
        new File(context.getCacheDir(), name).delete();
    }
}
