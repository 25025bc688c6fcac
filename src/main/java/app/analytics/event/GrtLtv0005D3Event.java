/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv0005D3Event extends AnalyticsEvent {
    public GrtLtv0005D3Event() {
        super("grt_ltv0005_d3", new Bundle());
    }
}
