package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-placement ad records: last load time, show count, last show time. Keys are the placement id
 * plus an offset.
 */
public final class PreferenceStore {
    public static final String NAME = "ad_records";
    public static final int timestampOffset = 10000;
    public static final int countOffset = 20000;
    public static final int timeOffset = 30000;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveTimestamp(Context context, int key) {
        prefs(context).edit().putLong(String.valueOf(key), System.currentTimeMillis()).apply();
    }

    public static int getInt(Context context, int key) {
        return prefs(context).getInt(String.valueOf(key), 0);
    }

    public static long getLong(Context context, int key, long def) {
        return prefs(context).getLong(String.valueOf(key), def);
    }

    /**
     * Records a show: one more in the count, and now as the last show time.
     */
    public static void resetCounters(Context context, int countKey, int timeKey) {
        prefs(context).edit()
                .putInt(String.valueOf(countKey), getInt(context, countKey) + 1)
                .putLong(String.valueOf(timeKey), System.currentTimeMillis())
                .apply();
    }
}
