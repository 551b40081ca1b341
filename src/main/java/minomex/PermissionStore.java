/*
 * Reads and writes single boolean flags in a private preferences file named on each call. Because
 * putFlag uses apply, getFlag sees the new value at once while the disk write finishes in the
 * background.
 */
package minomex;

import android.content.Context;

/** Flags kept across runs in a named shared-preferences file. */
public final class PermissionStore {
    private PermissionStore() {
    }

    public static boolean getFlag(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void putFlag(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
