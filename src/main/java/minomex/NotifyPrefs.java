/*
 * Static helpers that read and write the "odin" preferences file, fetched through PrefsProvider on
 * every call. Getters return a fixed default when a key is absent: an empty string, 0 or false.
 * putAll copies a Bundle's supported values in one edit, while incrementInt and markAllWithTime
 * derive new values from a stored count or the current time. All writes use apply, so they are
 * queued to disk rather than written before returning.
 */
package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class NotifyPrefs
{
    /**
     * Every method uses this one file, so keys from different callers share one namespace.
     */
    private final static String FILE_NAME = "odin";

    public static String getString3(Context context, String key)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        return spf.getString(key, "");
    }

    @SuppressLint("ApplySharedPref")
    public static void putAll(Context context, Bundle bundle)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        for (String key : bundle.keySet())
        {
            Object value = bundle.get(key);
            // Only Integer, String, Long, Float, Boolean and Set values are copied; other types
            // such as Double or arrays are skipped.
            if (value instanceof Integer)
            {
                editor.putInt(key, (Integer) value);
            }
            else if (value instanceof String)
            {
                editor.putString(key, (String) value);
            }
            else if (value instanceof Long)
            {
                editor.putLong(key, (Long) value);
            }
            else if (value instanceof Float)
            {
                editor.putFloat(key, (Float) value);
            }
            else if (value instanceof Boolean)
            {
                editor.putBoolean(key, (Boolean) value);
            }
            else if (value instanceof Set)
            {
                //noinspection unchecked
                editor.putStringSet(key, (Set<String>) value);
            }
            else
            {
                continue;
            }
        }
        // A single apply covers the whole bundle, so all copied keys land in one edit.
        editor.apply();
    }

    public static long getLong2(Context context, String key)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        // Returns 0 when the key is absent, so callers cannot tell an unset key from one stored as
        // 0.
        return spf.getLong(key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void putLong(Context context, String key, long value)
    {
        // Each single-value put opens its own editor and applies one key.
        SharedPreferences.Editor edit = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void putString(Context context, String key, String value)
    {
        SharedPreferences.Editor edit = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static boolean getBoolean2(Context context, String key)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        return spf.getBoolean(key, false);
    }

    @SuppressLint("ApplySharedPref")
    public static void putBoolean(Context context, String key, boolean value)
    {
        SharedPreferences.Editor edit = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void removeKeys(Context context, final String... keys)
    {
        // A null or empty key list returns without opening an editor.
        if (keys != null && keys.length > 0)
        {
            final SharedPreferences.Editor editor
                    = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE).edit();
            // All removals go out in one apply, and keys that are absent are simply ignored.
            for (String key : keys)
            {
                editor.remove(key);
            }

            editor.apply();
        }
    }

    public static int getInt(Context context, String key)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        return spf.getInt(key, 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void putInt(Context context, String key, int value)
    {
        SharedPreferences.Editor edit = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void incrementInt(Context context, String key)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        // A missing key counts from 0, so the first call stores 1.
        int temp = spf.getInt(key, 0);
        edit.putInt(key, temp + 1);
        // apply queues the disk write, but a read through the same SharedPreferences right
        // afterwards already sees the new value.
        edit.apply();
    }

    @SuppressLint("ApplySharedPref")
    public static void markAllWithTime(Context context, HashSet<String> keys)
    {
        SharedPreferences spf = PrefsProvider.get(context, FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spf.edit();
        // One timestamp is taken before the loop, so every key gets the same millisecond value.
        long timeStamp = System.currentTimeMillis();
        for (String key : keys)
        {
            edit.putLong(key, timeStamp);
        }
        edit.apply();
    }
}
