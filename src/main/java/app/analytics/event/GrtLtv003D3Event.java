/*
 * Declares the parameterless grt_ltv003_d3 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv003D3Event extends AnalyticsEvent {

    public GrtLtv003D3Event() {
        super("grt_ltv003_d3", new Bundle());
    }
}
