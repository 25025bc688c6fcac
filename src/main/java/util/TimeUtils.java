/*
 * Returns the current epoch millis rounded down to the start of the UTC day.
 */
package util;

public class TimeUtils {
    public static long getUtcZeroTime() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - (currentTimeMillis % 86400000);
    }
}
