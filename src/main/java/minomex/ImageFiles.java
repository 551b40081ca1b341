package minomex;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Where the page's saved images go: a new file, named by the time, in the app's pictures folder. */
public final class ImageFiles {
    private ImageFiles() {
    }

    public static String resolvePath(Context context, String suffix) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + suffix).getPath();
    }
}
