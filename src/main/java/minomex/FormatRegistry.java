/*
 * Keeps three static lookup tables that register fills from the static initializer: key to Format,
 * MIME type to type code, and MIME type to key. findFormat and getMimeType take a path, cut off
 * the text after the last separator, upper-case it and look it up. The class also offers a
 * storage-path helper and a quiet close.
 */
package minomex;

import android.content.Context;
import android.os.Environment;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

public class FormatRegistry {

    /**
     * Carries the MIME type for one registered key; the type code for that MIME type is kept in
     * codesByMime.
     */
    public static class Format {
        public String mimeType;

        public Format(int code, String mimeType) {
            this.mimeType = mimeType;
        }
    }

    // Lookup table from extension to Format object
    public static HashMap<String, Format> formatsByKey = new HashMap<>();

    // Lookup table from mime type to type code
    public static HashMap<String, Integer> codesByMime = new HashMap<>();

    // Lookup table from mime type to extension
    public static HashMap<String, String> keysByMime = new HashMap<>();

    static {
        // Each registration writes all three maps, and a later call that reuses a key or MIME type
        // replaces the earlier entry, so the last registration wins.
        register(StringDecoder.decode(""), 0, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 1, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 2, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 3, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 4, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 5, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 6, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 7, StringDecoder.decode(""));

        // Type codes need not be unique: 11 appears three times here, and 23, 24 and 31 twice
        // each.
        register(StringDecoder.decode(""), 11, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 11, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 11, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 12, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 13, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 21, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 22, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 23, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 23, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 24, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 24, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 25, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 26, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 31, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 31, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 32, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 33, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 34, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 35, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 36, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 41, StringDecoder.decode(""));
        register(StringDecoder.decode(""), 42, StringDecoder.decode(""));

        register(StringDecoder.decode(""), 43, StringDecoder.decode(""));

        StringBuilder formats = new StringBuilder();
        for (String key: formatsByKey.keySet()) {
            if (formats.length() > 0) {
                formats.append(',');
            }
            formats.append(key);
        }
        formats.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException from close is printed rather than thrown,
        // so cleanup code calling this cannot fail here.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public static String getStorageDir(Context context) {
        // Builds the path from the external storage root's absolute path plus a fixed suffix.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
    }

    public static Format findFormat(String path) {
        if (path == null) {
            return null;
        }
        int pos = path.lastIndexOf(StringDecoder.decode(""));
        // No separator, or a separator as the final character, leaves no suffix to look up, so
        // null is returned.
        if (pos < 0 || pos >= path.length() - 1) {
            return null;
        }
        // The suffix is upper-cased before lookup, so only keys registered in upper case can ever
        // match.
        String key = path.substring(pos + 1).toUpperCase();
        return formatsByKey.get(key);
    }

    public static void register(String formatKey, int typeCode, String mimeType) {
        Format format = new Format(typeCode, mimeType);
        // register is public, so calls after class load add to or overwrite the same tables that
        // the lookups read.
        formatsByKey.put(formatKey, format);
        codesByMime.put(mimeType, typeCode);
        keysByMime.put(mimeType, formatKey);
    }

    public static String getMimeType(String path) {
        Format format = findFormat(path);
        // Null when the path is null or its suffix is not registered.
        return format != null ? format.mimeType : null;
    }

}
