/*
 * Keeps the user's acceptance of the privacy policy as one boolean in the "privacy_policy"
 * preferences. It is reached through the application context, so any context passed in opens the
 * same file. It reads false until accept runs, and revoke sets it back to false.
 */
package minomex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user accepted the privacy policy; kept in shared preferences.
 */
public final class PrivacyPolicy {

    public static final String PREFS = "privacy_policy";
    public static final String KEY_ACCEPTED = "accepted";

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAccepted(Context context) {
        return prefs(context).getBoolean(KEY_ACCEPTED, false);
    }

    /**
     * For callers without a context; uses AppContext's.
     */
    public static boolean isAccepted() {
        return isAccepted(AppContext.getContext());
    }

    public static void accept(Context context) {
        prefs(context).edit().putBoolean(KEY_ACCEPTED, true).apply();
    }

    public static void revoke(Context context) {
        prefs(context).edit().putBoolean(KEY_ACCEPTED, false).apply();
    }
}
