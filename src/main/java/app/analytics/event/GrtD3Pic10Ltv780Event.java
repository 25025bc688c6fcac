/*
 * Builds the parameterless "grt_d3_pic10_ltv7_80" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD3Pic10Ltv780Event extends AnalyticsEvent {
    public GrtD3Pic10Ltv780Event() {
        super("grt_d3_pic10_ltv7_80", new Bundle());
    }
}
