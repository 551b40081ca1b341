/*
 * Small URL helpers: host extraction, suffix replacement, and an equality check against one
 * marker.
 */
package minomex;

import android.net.Uri;

public class UrlUtils {

    public static String getHost(String url) {
        // Returns null when the parsed URL has no host.
        return Uri.parse(url).getHost();
    }

    public static String normalizeSuffix(String value) {
        if (value != null) {
            // Drops everything from the last marker onward, then always appends the suffix. A null
            // value is returned as null.
            int preIndex = value.lastIndexOf(StringDecoder.decode(""));
            if (preIndex != -1) value = value.substring(0, preIndex);
            value = value.concat(StringDecoder.decode(""));
        }
        return value;
    }

    public static boolean matchesMarker(String value) {
        return StringDecoder.decode("").equals(value);
    }
}
