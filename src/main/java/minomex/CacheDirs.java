package minomex;

import android.content.Context;

import java.io.File;

/** One download folder per kind of resource (the number the downloader is given), under the app's files. */
public final class CacheDirs {
    public static String dirFor(Context context, int kind) {
        File dir = new File(new File(context.getFilesDir(), "download"), String.valueOf(kind));
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
