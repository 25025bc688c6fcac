/*
 * Stand-in for the Helpshift SDK (com.helpshift:helpshift-sdkx), which is not on Maven Central.
 */
package com.helpshift;

import java.util.Map;

public interface HelpshiftEventsListener {
    void onEventOccurred(String eventName, Map<String, Object> data);

    void onUserAuthenticationFailure(HelpshiftAuthenticationFailureReason reason);
}
