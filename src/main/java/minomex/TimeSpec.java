/*
 * Holds an optional instant with an optional time zone. toCalendar builds a Calendar in the stored
 * zone, and toCalendarIn in any given zone, using the default zone when it is null.
 */
package minomex;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeSpec {
    public static final TimeSpec EMPTY = new TimeSpec(null, null);

    public static TimeSpec getEmpty() {
        return EMPTY;
    }

    @Nullable
    public final Long millis;

    @Nullable
    public final TimeZone zone;

    public Calendar toCalendarIn(@Nullable TimeZone timeZone) {
        Calendar calendar;
        if (timeZone == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = Calendar.getInstance(timeZone);
        }
        Long l = this.millis;
        // Without millis the calendar keeps the current time from getInstance.
        if (l != null) {
            calendar.setTimeInMillis(l);
        }
        return calendar;
    }

    public Calendar toCalendar() {
        return toCalendarIn(this.zone);
    }

    public TimeSpec(@Nullable Long l, @Nullable TimeZone timeZone) {
        this.millis = l;
        this.zone = timeZone;
    }
}
