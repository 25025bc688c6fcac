/*
 * Parameterless analytics event "grt_ltv015_d3", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv015D3Event extends AnalyticsEvent {

    public GrtLtv015D3Event() {
        super("grt_ltv015_d3", new Bundle());
    }
}
