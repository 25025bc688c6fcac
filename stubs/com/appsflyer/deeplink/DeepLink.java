package com.appsflyer.deeplink;

import org.json.JSONObject;

/**
 * Stand-in for AppsFlyer's deep link (com.appsflyer:af-android-sdk, not on Maven Central): the click
 * event it was made from and whether it was deferred.
 */
public class DeepLink {
    private final JSONObject clickEvent;
    private final Boolean deferred;

    public DeepLink(JSONObject clickEvent, Boolean deferred) {
        this.clickEvent = clickEvent;
        this.deferred = deferred;
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }

    public Boolean isDeferred() {
        return deferred;
    }

    @Override
    public String toString() {
        return String.valueOf(clickEvent);
    }
}
