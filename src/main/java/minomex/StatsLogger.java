/*
 * Writes each statistic as one info-level log line under the StatsLogger tag: a word naming the
 * kind of event, then the arguments separated by single spaces.
 */
package minomex;

import android.util.Log;

/**
 * Page and action statistics; each event is written to the log.
 */
public final class StatsLogger {
    public static final String TAG = "StatsLogger";

    public static void logAction(String name, String action, String from) {
        // Null arguments print as the text null; for example, logAction("save", "tap", null) logs
        // "action save tap null".
        Log.i(TAG, "action " + name + " " + action + " " + from);
    }

    public static void logEvent(String page, String event, String extra) {
        Log.i(TAG, "event " + page + " " + event + " " + extra);
    }

    /**
     * time is printed as its raw long value, with no date formatting.
     */
    public static void logPageEnter(String page, String from, String type, String id, long time, String key) {
        Log.i(TAG, "enter " + page + " " + from + " " + type + " " + id + " " + time + " " + key);
    }

    public static void logPageStart(String page, String from) {
        Log.i(TAG, "start " + page + " " + from);
    }

    public static void logPageView(String page, String from, String extra) {
        Log.i(TAG, "view " + page + " " + from + " " + extra);
    }

    public static void logUnlockEvent(String page, String from, String target, String type, String id, String key) {
        Log.i(TAG, "unlock " + page + " " + from + " " + target + " " + type + " " + id + " " + key);
    }
}
