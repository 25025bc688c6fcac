/*
 * Each call sends one "grt_config_error" event whose bundle holds the code and message as strings;
 * null arguments are stored as null values.
 */
package app.util2;

import android.os.Bundle;

import app.analytics.event.AnalyticsEvent;

/**
 * Reports the GRT SDK's own failures as analytics events.
 */
public class StatsReporter {
    public static void statsConfigError(String errorCode, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("error_code", errorCode);
        bundle.putString("error_message", errorMessage);
        new AnalyticsEvent.Builder("grt_config_error").setBundle(bundle).build().send();
    }
}
