/*
 * Converts between millisecond timestamps and time units.
 */
package app.util4;

import java.util.Calendar;

public class TimeUtils {

    public static double calculateHoursDiff(long startTime, long endTime) {
        // The result is computed in float and then widened to double. For example, 5,400,000 ms
        // gives 1.5. An end before the start gives a negative value.
        return (endTime - startTime) / (1000 * 60 * 60.0f);
    }

    /**
     * 是否是同一天
     *
     * @param startTime start时间戳
     * @param endTime   end 时间戳
     * @return boolean
     */
    public static boolean isSameDay(long startTime, long endTime) {
        // Both calendars use the default time zone and locale, so the same pair of timestamps can
        // be the same day in one zone but not in another.
        Calendar sCalendar = Calendar.getInstance();
        Calendar eCalendar = Calendar.getInstance();
        sCalendar.setTimeInMillis(startTime);
        eCalendar.setTimeInMillis(endTime);
        return sCalendar.get(Calendar.YEAR) == eCalendar.get(Calendar.YEAR)
                && sCalendar.get(Calendar.DAY_OF_YEAR) == eCalendar.get(Calendar.DAY_OF_YEAR);
    }
}
