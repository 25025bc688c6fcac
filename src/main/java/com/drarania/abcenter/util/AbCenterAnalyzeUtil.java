/*
 * Forwards events and properties to AccountTracker without change, wrapping an event's name and
 * bundle in an AnalyticsEvent. getEventLog only formats an event as text and sends nothing.
 */
package com.drarania.abcenter.util;

import android.os.Bundle;

import app.analytics.AccountTracker;
import app.analytics.event.AnalyticsEvent;

/**
 * The A/B engine's way to the analytics kit: events, event properties, and their log line.
 */
public final class AbCenterAnalyzeUtil {

    public static void sendEvent(String name, Bundle bundle) {
        AccountTracker.sendEvent(new AnalyticsEvent(name, bundle));
    }

    public static void setEventProperty(String name, String value) {
        AccountTracker.setEventProperty(name, value);
    }

    public static void setUserProperty(String name, String value) {
        AccountTracker.setUserProperty(name, value);
    }

    /** "name: {key=value, ...}" for the log. */
    public static String getEventLog(String name, Bundle bundle) {
        // String.valueOf turns a null name into "null" rather than throwing. For example, name
        // "open" with bundle entries a=1 and b=x gives "open: {a=1, b=x}", in the bundle's key-set
        // order. A null or empty bundle gives "open: {}".
        StringBuilder builder = new StringBuilder(String.valueOf(name)).append(": {");
        if (bundle != null) {
            boolean first = true;
            for (String key : bundle.keySet()) {
                // The flag puts the separator before every key except the first, so no trailing
                // comma is left.
                if (!first) {
                    builder.append(", ");
                }
                first = false;
                builder.append(key).append('=').append(bundle.get(key));
            }
        }
        return builder.append('}').toString();
    }
}
