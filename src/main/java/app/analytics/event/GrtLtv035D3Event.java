/*
 * Builds the parameterless "grt_ltv035_d3" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv035D3Event extends AnalyticsEvent {
    public GrtLtv035D3Event() {
        super("grt_ltv035_d3", new Bundle());
    }
}
