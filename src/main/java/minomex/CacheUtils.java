/*
 * Measures and empties the app's internal and external cache folders. getCacheSizeText sums sizeOf
 * over both folders and formats the byte count for display. clearCache deletes their contents on a
 * new thread and then posts the done callback to the main looper. Both walk the folders
 * recursively.
 */
package minomex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import java.io.File;

import kotlin.jvm.functions.Function0;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public final class CacheUtils {
    public static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null when shared storage is unavailable; sizeOf and
        // deleteContents both accept a null entry.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    public static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or an unreadable folder, which then counts as
        // size 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the two top cache folders themselves are kept, only their contents go.
                deleteContents(child);
            }
            child.delete();
        }
    }

    public static String getCacheSizeText(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return Formatter.formatFileSize(context, size);
    }

    /**
     * Clears the cache folders off the main thread when confirmed, then runs done on the main thread.
     */
    public static void clearCache(final Context context, boolean confirmed, final Function0<?> done) {
        // A declined confirmation does nothing at all, and done is not called.
        if (!confirmed) {
            return;
        }
        new Thread(() -> {
            for (File dir : cacheDirs(context)) {
                deleteContents(dir);
            }
            // done runs on the main thread, so it may touch views; it is posted even when some
            // deletes failed.
            new Handler(Looper.getMainLooper()).post(done::invoke);
        }).start();
    }
}
