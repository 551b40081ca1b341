/*
 * Writes start-up and page events as info lines under the tag "EventLogger". The four page methods
 * share one private formatter, which writes the page first and then each String field, separated
 * by spaces.
 */
package minomex;

import android.util.Log;

/** Start-up stats; without the stats server they go to the log. */
public final class EventLogger {

    public static void logServiceLookup(String event, String p2, String p3, String from, String p5, String p6,
                                        String target, String p8, String p9, String p10, String p11, String p12,
                                        String p13, String p14, long durationMs, String p16, int mask, Object marker) {
        // Only event, target, from and durationMs reach the log line. The other text parameters,
        // mask and marker are not written.
        Log.i("EventLogger", event + " " + target + " from " + from + " in " + durationMs + " ms");
    }

    /** A page's event; the fields that are set follow it in the log. */
    public static void logEvent(String page, Object... fields) {
        log(page, fields);
    }

    public static void logSession(String page, Object... fields) {
        log(page, fields);
    }

    public static void logPageEnter(String page, Object... fields) {
        log(page, fields);
    }

    public static void logAction(String page, Object... fields) {
        log(page, fields);
    }

    private static void log(String page, Object... fields) {
        StringBuilder line = new StringBuilder(page);
        for (Object field : fields) {
            // Fields that are not Strings are skipped, and so is null. For example,
            // logEvent("home", "tap", 3) logs "home tap".
            if (field instanceof String) {
                line.append(' ').append(field);
            }
        }
        Log.i("EventLogger", line.toString());
    }
}
