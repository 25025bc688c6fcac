/*
 * Thin pass-throughs to UserTagBridge; the property setter serializes the whole tag map to JSON
 * under the fixed learnings_user_tags key.
 */
package app.util3;

import android.os.Bundle;

import app.usertag.UserTagBridge;

import java.util.Map;

public class EventReporter {

    public static void sendEvent(String eventName, Bundle bundle) {
        UserTagBridge.sendEvent(eventName, bundle);
    }

    public static void setEventProperty(Map<String, Object> userTagMap) {
        UserTagBridge.setEventProperty("learnings_user_tags", JsonUtil.toJson(userTagMap));
    }

}
