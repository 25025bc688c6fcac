/*
 * Parameterless analytics event "grt_ltv020_d3", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv020D3Event extends AnalyticsEvent {

    public GrtLtv020D3Event() {
        super("grt_ltv020_d3", new Bundle());
    }
}
