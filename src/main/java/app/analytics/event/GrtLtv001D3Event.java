/*
 * Declares the parameterless grt_ltv001_d3 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv001D3Event extends AnalyticsEvent {

    public GrtLtv001D3Event() {
        super("grt_ltv001_d3", new Bundle());
    }
}
