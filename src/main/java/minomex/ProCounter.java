/*
 * Keeps a per-id counter in the private feed_sp preferences file, with increment adding one and
 * getProCount reading the value.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;

public class ProCounter {
    public static String keyPrefix = "h_m_pro_id_";

    public static void increment(Context ctx, int id) {
        SharedPreferences sp = ctx.getSharedPreferences("feed_sp", Context.MODE_PRIVATE);
        // Id 7 maps to the key h_m_pro_id_7, and a missing key reads as 0.
        String key = keyPrefix + id;
        int currentCount = sp.getInt(key, 0);
        currentCount++;
        // apply updates the in-memory value at once and writes it to disk in the background.
        sp.edit().putInt(key, currentCount).apply();
    }

    public static int getProCount(Context ctx, int id) {
        SharedPreferences sp = ctx.getSharedPreferences("feed_sp", Context.MODE_PRIVATE);
        String key = keyPrefix + id;
        int currentCount = sp.getInt(key, 0);
        return currentCount;
    }
}
