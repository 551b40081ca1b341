/*
 * Decides whether two instants fall on the same calendar day. The Date overload wraps each
 * argument in a new Calendar in the default time zone and locale, then hands both to the Calendar
 * overload, which compares era, year and day of year.
 */
package minomex;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.Date;

/** Calendar utility functionalities. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CalendarUtils {

  /** Checks whether date is the same day as otherDate. */
  public static boolean isSameDay(@NonNull Date date, @NonNull Date otherDate) {
    Preconditions.checkNotNull(date);
    Preconditions.checkNotNull(otherDate);
    // Each Date gets its own Calendar in the default zone, so two instants close to midnight can
    // give a different answer on devices set to other zones.
    Calendar calendarDate = Calendar.getInstance();
    calendarDate.setTime(date);

    Calendar calendarOtherDate = Calendar.getInstance();
    calendarOtherDate.setTime(otherDate);

    return isSameDay(calendarDate, calendarOtherDate);
  }

  /** Checks whether calendar is the same day as otherCalendar. */
  public static boolean isSameDay(@NonNull Calendar calendar, @NonNull Calendar otherCalendar) {
    Preconditions.checkNotNull(calendar);
    Preconditions.checkNotNull(otherCalendar);
    // Era is compared so that year 5 BC and AD 5 do not match, and day of year saves comparing
    // month and day separately; each Calendar keeps its own time zone here.
    return calendar.get(Calendar.ERA) == otherCalendar.get(Calendar.ERA)
        && calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)
        && calendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
  }
}
