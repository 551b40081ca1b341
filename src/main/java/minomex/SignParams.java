package minomex;

import java.util.Map;
import java.util.TreeMap;

/**
 * Puts request parameters in the order they are signed in: sorted by key.
 */
public final class SignParams {
    public static Map<String, String> normalize(Map<String, String> params) {
        return new TreeMap<>(params);
    }
}
