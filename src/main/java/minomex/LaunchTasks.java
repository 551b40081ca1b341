package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Work done once per launch: counts the launches.
 */
public final class LaunchTasks {

    public static void run(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launch", Context.MODE_PRIVATE);
        prefs.edit().putInt("count", prefs.getInt("count", 0) + 1).apply();
    }
}
