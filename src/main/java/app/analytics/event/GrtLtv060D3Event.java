/*
 * Declares the parameterless grt_ltv060_d3 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv060D3Event extends AnalyticsEvent {

    public GrtLtv060D3Event() {
        super("grt_ltv060_d3", new Bundle());
    }
}
