/*
 * Builds the "api_exception" event; chained setters add the API type and the timing as strings,
 * each under its own bundle key.
 */
package app.analytics.event;

import android.os.Bundle;

public class ApiExceptionEvent extends AnalyticsEvent {
    public ApiExceptionEvent() {
        super("api_exception", new Bundle());
    }

    public ApiExceptionEvent setApiType(String apiType) {
        bundle.putString("api_type", apiType);
        return this;
    }

    public ApiExceptionEvent setTiming(String timing) {
        bundle.putString("timing", timing);
        return this;
    }
}
