/*
 * Small null-tolerant helpers for closing streams, checking for empty text, comparing objects and
 * clamping numbers into a range.
 */
package minomex;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {
    /**
     * Ignores null; a failed close is printed and swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEmpty(@Nullable CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static boolean equalsSafe(Object first, Object second) {
        // Two nulls are equal; a null and a non-null are not, and equals is never called on null.
        return first == second || first != null && first.equals(second);
    }

    public static int clampInt(int value, int min, int max) {
        // Example: clampInt(15, 0, 10) returns 10, clampInt(-3, 0, 10) returns 0, and 7 stays 7.
        // min is checked first, so when min exceeds max, a value below min returns min.
        return value < min ? min : (value > max ? max : value);
    }

    public static float clampFloat(float value, float min, float max) {
        // Same rule as clampInt; NaN fails both comparisons and is returned unchanged.
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }
}
