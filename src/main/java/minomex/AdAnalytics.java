package minomex;

import android.util.Log;

/**
 * Purchase and ad statistics; each event is written to the log with the fields that are set.
 */
public final class AdAnalytics {
    public static final String TAG = "AdAnalytics";

    /**
     * Kotlin default form: the values whose bit is set in mask were left out by the caller.
     */
    public static void track(String name, String from, String type, String page, String link, String position,
            String productId, String category, String message, String text, String extra1, String extra2,
            String extra3, String extra4, String extra5, int mask, Object marker) {
        StringBuilder sb = new StringBuilder(String.valueOf(name));
        String[] values = {from, type, page, link, position, productId, category, message, text, extra1, extra2, extra3, extra4, extra5};
        for (String value : values) {
            if (value != null) sb.append(' ').append(value);
        }
        Log.i(TAG, sb.toString());
    }

    /** A page or item shown; Kotlin default form like track. */
    public static void logShow(String name, String from, String type, String page, String id, String position,
            String category, String text, String extra1, String extra2, String extra3, int mask, Object marker) {
        log(name, from, type, page, id, position, category, text, extra1, extra2, extra3);
    }

    /** An item clicked; Kotlin default form like track. */
    public static void logClick(String name, String from, String id, String recId, String type, String page,
            String title, String topicId, String kind, String action, String extra1, String extra2, String extra3,
            int mask, Object marker) {
        log(name, from, id, recId, type, page, title, topicId, kind, action, extra1, extra2, extra3);
    }

    /** A picture shown; Kotlin default form like track. */
    public static void trackImpression(String name, String from, String type, String link, String position,
            String url, String extra1, String extra2, String extra3, String extra4, String extra5, int mask, Object marker) {
        log(name, from, type, link, position, url, extra1, extra2, extra3, extra4, extra5);
    }

    /** track with more fields; Kotlin default form. */
    public static void track(String name, String from, String type, String page, String link, String position,
            String url, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6,
            String extra7, String extra8, String extra9, String extra10, int mask, Object marker) {
        log(name, from, type, page, link, position, url, extra1, extra2, extra3, extra4, extra5, extra6, extra7,
                extra8, extra9, extra10);
    }

    private static void log(String name, String... values) {
        StringBuilder sb = new StringBuilder(String.valueOf(name));
        for (String value : values) {
            if (value != null) sb.append(' ').append(value);
        }
        Log.i(TAG, sb.toString());
    }

    /** A page or dialog shown: its name, then step, mode and further fields in that order. */
    public static void trackView(String adPosName, String... fields) {
        logFields("view", adPosName, fields);
    }

    /** A click: the page name, then step, mode, extra params and further fields in that order. */
    public static void trackClick(String adPosName, String... fields) {
        logFields("click", adPosName, fields);
    }

    public static void reportEvent(String action, String... fields) {
        logFields("event", action, fields);
    }

    private static void logFields(String kind, String name, String[] fields) {
        StringBuilder sb = new StringBuilder(kind).append(' ').append(name);
        for (String field : fields) {
            if (field != null) sb.append(' ').append(field);
        }
        Log.i(TAG, sb.toString());
    }

    public static void logEvent(String name, String from, String type) {
        log(name, from, type);
    }

    public static void logPageShow(String page, String from) {
        log("page_show", page, from);
    }

    /** The coded reports that Reporter forwards: the event name, then its fields in order. */
    public static void report(String name, String... fields) {
        logFields("report", name, fields);
    }

    public static void reportSimple(String name, String... fields) {
        logFields("report", name, fields);
    }

    public static void reportFull(String name, String... fields) {
        logFields("report", name, fields);
    }

    public static void reportCoded(String name, String... fields) {
        logFields("report", name, fields);
    }

    public static void reportLog(String name, String... fields) {
        logFields("log", name, fields);
    }

    public static void reportBrief(String name, String... fields) {
        logFields("report", name, fields);
    }

    public static void reportTimed(String name, String subTag, String actionType, String locale, String sessionId,
            String errorCode, long dataSize, String resultCode, String duration, long timestamp) {
        logFields("report", name, new String[]{subTag, actionType, locale, sessionId, errorCode,
                String.valueOf(dataSize), resultCode, duration, String.valueOf(timestamp)});
    }
}
