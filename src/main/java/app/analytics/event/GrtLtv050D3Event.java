/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv050D3Event extends AnalyticsEvent {
    public GrtLtv050D3Event() {
        super("grt_ltv050_d3", new Bundle());
    }
}
