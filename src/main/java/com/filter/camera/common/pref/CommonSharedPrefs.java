package com.filter.camera.common.pref;

import android.content.Context;

/**
 * Values kept in named SharedPreferences files.
 */
public final class CommonSharedPrefs {
    public static String getString(String name, Context context, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putBoolean(String name, Context context, String key, boolean value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
