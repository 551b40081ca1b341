/*
 * Formats a map as a brace-delimited string, with a fixed string for a null or empty map.
 */
package minomex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MapUtils {
    @NonNull
    public static String mapToString(@Nullable Map<?, ?> map) {
        // Null and empty maps return the same fixed string, so they print alike.
        if (isEmpty(map)) {
            return StringDecoder.decode("Ghc=");
        }
        Iterator<?> iterator = map.entrySet().iterator();
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode("Gg=="));
        // The flag puts the separator only between entries, so three entries get two separators.
        boolean first = true;
        while (iterator.hasNext()) {
            if (!first) {
                stringBuilder.append(StringDecoder.decode("TUo="));
            }
            first = false;
            // Each entry is appended through its own toString.
            stringBuilder.append(iterator.next());
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
