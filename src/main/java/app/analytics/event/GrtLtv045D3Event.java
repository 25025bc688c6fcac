/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv045D3Event extends AnalyticsEvent {
    public GrtLtv045D3Event() {
        super("grt_ltv045_d3", new Bundle());
    }
}
