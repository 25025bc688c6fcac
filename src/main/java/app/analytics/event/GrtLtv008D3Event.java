/*
 * Defines "grt_ltv008_d3" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv008D3Event extends AnalyticsEvent {

    public GrtLtv008D3Event() {
        super("grt_ltv008_d3", new Bundle());
    }
}
