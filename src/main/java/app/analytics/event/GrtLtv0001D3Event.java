/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv0001D3Event extends AnalyticsEvent {
    public GrtLtv0001D3Event() {
        super("grt_ltv0001_d3", new Bundle());
    }
}
