/*
 * Formats timestamps as strings: a full local date-time for a given millisecond value, and the
 * current UTC day as a compact eight-digit year-month-day key.
 */
package ad.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * SimpleDateFormat is not thread-safe, so this ThreadLocal gives each thread its own yyyyMMdd
     * instance.
     */
    public static final SimpleDateThreadLocal compactDateFormat = new SimpleDateThreadLocal();

    public static String formatDate(long millis) {
        // Building a new formatter on every call avoids sharing one across threads, at the cost of
        // an allocation; output uses the device's default zone.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(millis));
    }

    public static String getUTCDate() {
        Date date = new Date();
        SimpleDateFormat sdf = compactDateFormat.get();
        // The zone is set on every call because each thread's instance starts in the default zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    private static class SimpleDateThreadLocal extends ThreadLocal<SimpleDateFormat> {
        @SuppressLint("SimpleDateFormat")
        @Override
        protected final SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMdd");
        }
    }
}
