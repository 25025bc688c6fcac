/*
 * Static AtomicBoolean, false at start, that any thread can read or set without extra locking.
 */
package app.ads4;

import java.util.concurrent.atomic.AtomicBoolean;

public class FirstSessionState {
    public static final AtomicBoolean notFirstSession = new AtomicBoolean(false);

    public static boolean isNotFirstSession() {
        return notFirstSession.get();
    }

    public static void setNotFirstSession(boolean notFirst) {
        notFirstSession.set(notFirst);
    }
}
