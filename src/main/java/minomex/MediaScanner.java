package minomex;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's photos in its picture folders (DCIM and Pictures, with their sub-folders).
 */
public final class MediaScanner {

    /** Images saved at or after the given time, in seconds, newest first. */
    public static List<AdItem3> getImagesSince(Context context, long seconds) {
        List<AdItem3> images = new ArrayList<>();
        for (File file : listImages()) {
            if (file.lastModified() / 1000 >= seconds) {
                AdItem3 item = new AdItem3(context);
                item.setPath(file.getAbsolutePath());
                images.add(item);
            }
        }
        images.sort((a, b) -> b.getDate().compareTo(a.getDate()));
        return images;
    }

    /** Puts the number of images in result[0] and the newest one's time, in milliseconds, in result[1]. */
    public static void countPictures(Context context, long[] result) {
        List<File> files = listImages();
        long newest = -1;
        for (File file : files) {
            newest = Math.max(newest, file.lastModified());
        }
        result[0] = files.size();
        result[1] = newest;
    }

    public static List<File> listImages() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        return files;
    }

    public static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp")) {
                files.add(child);
            }
        }
    }
}
