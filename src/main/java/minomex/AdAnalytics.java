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
}
