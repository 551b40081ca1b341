package minomex;

import android.os.Bundle;
import android.util.Log;

/**
 * Coded analytics events; each event is written to the log.
 */
public final class EventReporter {
    public static final String TAG = "EventReporter";

    public static void report(int eventId, Bundle params) {
        Log.i(TAG, eventId + " " + params);
    }

    /**
     * A named event with up to four optional text fields; null fields are left out.
     */
    public static void reportBrief(String name, String action, String value, String extra, String extra2) {
        StringBuilder line = new StringBuilder(name);
        for (String field : new String[]{action, value, extra, extra2}) {
            if (field != null) {
                line.append(' ').append(field);
            }
        }
        Log.i(TAG, line.toString());
    }

    /** An event with its outcome code (an error code, or "ok"). */
    public static void reportCoded(String name, String action, String code) {
        reportBrief(name, action, code, null, null);
    }
}
