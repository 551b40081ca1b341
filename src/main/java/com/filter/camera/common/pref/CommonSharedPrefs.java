/*
 * Reads and writes single values in the SharedPreferences file chosen by name, in private mode.
 * Each call looks the file up again. The put methods use apply, so the new value is visible to
 * later reads at once, while the disk write happens in the background and reports no failure.
 */
package com.filter.camera.common.pref;

import android.content.Context;

/**
 * Values kept in named SharedPreferences files.
 */
public final class CommonSharedPrefs {
    public static String getString(String name, Context context, String key, String defValue) {
        // defValue is returned only when the key is absent; a key stored with another type makes
        // the getter throw ClassCastException.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putBoolean(String name, Context context, String key, boolean value) {
        // Successive puts each make their own edit and apply; for one key, the last applied value
        // wins.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String name, Context context, String key, boolean defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static int getInt(String name, Context context, String key, int defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(String name, Context context, String key, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static long getLong(String name, Context context, String key, long defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putLong(String name, Context context, String key, long value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void putString(String name, Context context, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
