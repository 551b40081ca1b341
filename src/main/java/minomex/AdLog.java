package minomex;

import android.util.Log;

/** Ad events in the log, tagged by ad type or placement. */
public final class AdLog {
    public static final AdLog INSTANCE = new AdLog();

    public final void log(String tag, String message) {
        Log.d("AdLog", tag + ": " + message);
    }

    public static void logDefault(AdLog log, String tag, String message, Throwable error, int mask, Object marker) {
        Log.w("AdLog", tag + ": " + message, error);
    }
}
