package minomex;

import android.util.Log;

/**
 * Page statistics; each event is written to the log.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public void track(String page, String from, String type, String id, int value, String network, String extra) {
        Log.i(TAG, page + " " + from + " " + type + " " + id + " " + value + " " + network + " " + extra);
    }
}
