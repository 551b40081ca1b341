package minomex;

import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Returns the value corresponding to the given key, or throws an exception if
 * the key is not present in the map.
 *
 * @throws NoSuchElementException when the map doesn't contain the key.
 */
public class MapExtensions {
    public static final <K, V> V getOrThrow(Map<K, ? extends V> map, K k) {
        Preconditions3.checkNotNull(map, "<this>");
        if (map instanceof LookupMap) {
            return (V) ((LookupMap) map).lookup(k);
        }
        V v = map.get(k);
        if (v != null || map.containsKey(k)) {
            return v;
        }
        throw new NoSuchElementException("Key " + k + " is missing in the map.");
    }
}
