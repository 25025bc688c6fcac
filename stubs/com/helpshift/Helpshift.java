/*
 * Stand-in for the Helpshift SDK (com.helpshift:helpshift-sdkx), which is not on Maven Central.
 * Only the members the app calls. There is no help desk: install keeps the listener's place,
 * and showFAQs has no FAQ screen to open; it keeps the config it was given.
 */
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Helpshift {
    private static HelpshiftEventsListener listener;
    /** The config of the last showFAQs call. */
    public static Map<String, Object> faqConfig;

    private Helpshift() {
    }

    public static void install(Application application, String platformId, String domain,
                               Map<String, Object> config) throws UnsupportedOSVersionException {
        Log.d("Helpshift", "install (stand-in) " + domain);
    }

    public static void setHelpshiftEventsListener(HelpshiftEventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        faqConfig = config;
        Log.d("Helpshift", "showFAQs (stand-in): no help desk");
    }

    /** No help desk, so nothing is unread: the listener hears a count of 0. */
    public static void requestUnreadMessageCount(boolean shouldFetchFromServer) {
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("count", 0);
            data.put("fromCache", !shouldFetchFromServer);
            listener.onEventOccurred("receivedUnreadMessageCount", data);
        }
    }
}
