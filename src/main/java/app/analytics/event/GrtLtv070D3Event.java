/*
 * Declares the parameterless grt_ltv070_d3 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv070D3Event extends AnalyticsEvent {

    public GrtLtv070D3Event() {
        super("grt_ltv070_d3", new Bundle());
    }
}
