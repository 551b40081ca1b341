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
}
