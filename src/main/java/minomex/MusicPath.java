/*
 * Storage location in the public Music directory, created when absent, whose file name is derived
 * from ProfileUtils.lookup or, when the lookup gives null or empty, is the default built from
 * DEFAULT_NAME.
 */
package minomex;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class MusicPath extends BaseStorage {

    public final static byte[] DEFAULT_NAME = {109, 117, 108, 105, 116, 95, 109, 101, 100, 105, 97, 46, 98, 105, 110};

    @Override
    public String getDirectory() {

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    @Override
    public String getName(Context context) {
        // new String(byte[]) decodes with the platform default charset.
        String defaultValue = new String(DEFAULT_NAME);
        String result = ProfileUtils.lookup(context, defaultValue);
        if (!TextUtils.isEmpty(result)) {
            // A decoded prefix is joined to the first six characters of the lookup result; a
            // result shorter than six characters makes substring throw.
            return StringDecoder.decode("Tw==") + result.substring(0, 6);
        } else {
            return defaultValue;
        }
    }
}
