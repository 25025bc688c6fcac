/*
 * Counts calendar days since install, or since the given launch time when AdManager reports no
 * install time, and never returns less than zero.
 */
package app.util3;

import debug.listener.AdManager;

public class LivingDayUtil {
    public static int getLivingDay(long frameworkUserLaunchTime) {
        int livingDays;
        long installTime = AdManager.get().getInstallTime();
        if (installTime > 0L) {
            // Both timestamps are floored to whole UTC days before subtracting, so an install at
            // 23:00 and a check at 01:00 the next day already count as 1.
            livingDays = (int) (System.currentTimeMillis() / (1000 * 3600 * 24) - installTime / (1000 * 3600 * 24));
        } else {
            livingDays = (int) (System.currentTimeMillis() / (1000 * 3600 * 24) - frameworkUserLaunchTime / (1000 * 3600 * 24));
        }
        livingDays = Math.max(0, livingDays);

        return livingDays;
    }

}
