/*
 * Builds the parameterless "grt_ltv030_d3" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv030D3Event extends AnalyticsEvent {
    public GrtLtv030D3Event() {
        super("grt_ltv030_d3", new Bundle());
    }
}
