/*
 * Forwards display-failure reports to PushPermissionTracker.showFail and tags each one with its
 * source, "local" or "online".
 */
package app.util4;

import app.push.PushPermissionTracker;

public class LocalFailReporter {

    /**
     * Local show fail.
     */
    public static void localShowFail(String param, int keymask) {
        PushPermissionTracker.showFail(param, keymask, "local");
    }

    /**
     * Online show fail.
     */
    public static void onlineShowFail(String param, int keymask) {
        PushPermissionTracker.showFail(param, keymask, "online");
    }
}
