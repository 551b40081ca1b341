package minomex;

import java.util.Calendar;

/**
 * Day and clock-time helpers of the photo notifier.
 */
public final class TimeUtils {

    /** Today at the given hour, minute and second, in milliseconds. */
    public static long toMillis(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Whole days from one time to the other, in milliseconds, whichever is later. */
    public static int daysBetween(long time, long other) {
        return (int) (Math.abs(time - other) / (24L * 60 * 60 * 1000));
    }
}
