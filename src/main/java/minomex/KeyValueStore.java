/*
 * Stores strings by key in a private shared-preferences file through one lazily created
 * process-wide instance; getString gives null for a missing key.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept under keys across runs (a shared-preferences file).
 */
public final class KeyValueStore {
    private static KeyValueStore instance;
    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        // The application context keeps the singleton from holding on to whichever activity called
        // first.
        prefs = context.getApplicationContext().getSharedPreferences("key_value_store", Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }
}
