/*
 * Keeps one process-wide version code in an AtomicLong, so threads can read and write it without
 * extra locking; it is zero until set.
 */
package ad.util;

import java.util.concurrent.atomic.AtomicLong;

public class AdVersion {
    public static final AtomicLong adVersionCode=new AtomicLong();
    public static long getAdVersionCode() {
        return adVersionCode.get();
    }

    public static void setAdVersionCode(long adVersionCode) {
        AdVersion.adVersionCode.set(adVersionCode);
    }
}
