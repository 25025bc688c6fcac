/*
 * Forwards unusual-display reports to PushPermissionTracker.showUnusual with the source tag
 * "online" and the given detail.
 */
package app.util4;

import app.push.PushPermissionTracker;

public class OnlineUnusualReporter {

    /**
     * Online show unusual.
     */
    public static void onlineShowUnusual(String param, String keymask, String detail) {
        PushPermissionTracker.showUnusual(param, keymask, "online", detail);
    }
}
