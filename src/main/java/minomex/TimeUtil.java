package minomex;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * The promotion tab's two countdowns (A is shown, B runs beside it). Each step, how long a
 * countdown runs, is read from the app's settings ("default.prop"); the targets and the step
 * each was set with are kept, so a countdown runs on across launches.
 */
public final class TimeUtil {
    public static final long DEFAULT_STEP = 24 * 60 * 60 * 1000L;
    private static final String PREFS = "promotion_countdown";

    private TimeUtil() {
    }

    public static String formatHours(long millis) {
        return twoDigits(millis / 3600000L);
    }

    public static String formatMinutes(long millis) {
        return twoDigits(millis / 60000L % 60);
    }

    public static String formatSeconds(long millis) {
        return twoDigits(millis / 1000L % 60);
    }

    private static String twoDigits(long value) {
        return String.format(Locale.US, "%02d", Math.max(value, 0));
    }

    public static long getStepA() {
        return PrefsStore.getLong("promotion_step_a", DEFAULT_STEP);
    }

    public static long getStepB() {
        return PrefsStore.getLong("promotion_step_b", DEFAULT_STEP);
    }

    /** Whether countdown B is on: it has a step. */
    public static boolean isCounting() {
        return getStepB() > 0;
    }

    public static long getTargetA() {
        return prefs().getLong("target_a", 0L);
    }

    public static void setTargetA(long time) {
        prefs().edit().putLong("target_a", time).apply();
    }

    public static long getTargetB() {
        return prefs().getLong("target_b", 0L);
    }

    public static void setTargetB(long time) {
        prefs().edit().putLong("target_b", time).apply();
    }

    public static long getPrevStepA() {
        return prefs().getLong("step_a", 0L);
    }

    public static void setPrevStepA(long step) {
        prefs().edit().putLong("step_a", step).apply();
    }

    public static long getPrevStepB() {
        return prefs().getLong("step_b", 0L);
    }

    public static void setPrevStepB(long step) {
        prefs().edit().putLong("step_b", step).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
