/*
 * Limits the splash ad by storing the time of its last show. canShow allows a show if none was
 * recorded or at least 30 seconds have passed, and recordShow stamps the current time.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/** Limits how often the splash ad is shown: at most once per MIN_INTERVAL_MILLIS. */
public final class AdFrequencyController {
    public static final long MIN_INTERVAL_MILLIS = 30_000L;
    private static final String PREFS = "splash_ad_frequency";
    private static final String KEY_LAST_SHOW = "last_show";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean canShow(Context context) {
        long last = prefs(context).getLong(KEY_LAST_SHOW, 0L);
        // For example, with the last show at 100000 ms, a check at 125000 finds 25000 < 30000 and
        // refuses, while a check at 130000 allows. If the clock has moved back, the difference is
        // negative and shows are refused.
        return last == 0L || System.currentTimeMillis() - last >= MIN_INTERVAL_MILLIS;
    }

    public static void recordShow(Context context) {
        prefs(context).edit().putLong(KEY_LAST_SHOW, System.currentTimeMillis()).apply();
    }
}
