/*
 * Measures SDK startup durations in milliseconds against one shared start time held in atomics.
 * start() must run first, because each mark subtracts startTime from the current clock. Without it
 * startTime stays 0 and the stored cost equals the whole epoch time.
 */
package ad.util;

import java.util.concurrent.atomic.AtomicLong;

public class InitTimer {
    public static final AtomicLong startTime = new AtomicLong(0);
    public static final AtomicLong configParseCost = new AtomicLong(0);
    public static final AtomicLong initCost = new AtomicLong(0);

    public static long getConfigParseCost() {
        return configParseCost.get();
    }

    public static long getInitCost() {
        return initCost.get();
    }

    public static void markConfigParse() {
        // With a start at 1,000 ms and a mark at 1,250 ms, 250 is stored.
        long timeDiff = System.currentTimeMillis() - startTime.get();
        configParseCost.set(timeDiff);
    }

    public static void markInitSuccess() {
        long timeDiff = System.currentTimeMillis() - startTime.get();
        initCost.set(timeDiff);
    }

    public static void start() {
        startTime.set(System.currentTimeMillis());
    }
}
