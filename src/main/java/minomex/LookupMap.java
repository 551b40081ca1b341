package minomex;

import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * A {@link Map} that also offers a lookup of values by key.
 *
 * @param <K> The type used to look up values.
 * @param <V> The type of values that are associated with keys.
 */
public interface LookupMap<K, V> extends Map<K, V>, KMappedMarker
{
	/**
	 * Looks up the value for the given key.
	 *
	 * @param key A key to look up.
	 */
	V lookup(K key);
}
