/*
 * Defines "grt_ltv005_d3" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv005D3Event extends AnalyticsEvent {

    public GrtLtv005D3Event() {
        super("grt_ltv005_d3", new Bundle());
    }
}
