/*
 * Keeps one process-wide mutable map in a static field, exposed through a getter.
 */
package minomex;

import java.util.HashMap;

public class CacheStore {

    public static HashMap<String, Object> cache = new HashMap<>();

    public static HashMap<String, Object> getCache() {
        return cache;
    }
}
