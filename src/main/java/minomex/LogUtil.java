package minomex;

import android.util.Log;

/** Log lines with the message first and the tag second. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String msg, String tag) {
        Log.d(tag, msg);
    }

    public static void info(String msg, String tag) {
        Log.i(tag, msg);
    }

    public static void error(String msg, String tag) {
        Log.e(tag, msg);
    }
}
