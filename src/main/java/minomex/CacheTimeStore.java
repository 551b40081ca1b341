package minomex;

import android.content.Context;

/** When a cached reply was stored, kept under its cache key in a named shared-preferences file. */
public final class CacheTimeStore {
    private CacheTimeStore() {
    }

    public static void saveTime(Context context, String file, String key, long time) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, time).apply();
    }

    public static long getTime(Context context, String file, String key, long def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, def);
    }
}
