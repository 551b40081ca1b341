package minomex;

import android.content.Context;
import android.util.Log;

/** Promotion events (the VIP page's reward steps) written to the log. */
public final class PromoLogger {
    public static final String TAG = "PromoLogger";

    private PromoLogger() {
    }

    public static void logEvent(Context context, String event) {
        Log.i(TAG, String.valueOf(event));
    }
}
