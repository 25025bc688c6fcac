/*
 * Defines "grt_ltv090_d3" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv090D3Event extends AnalyticsEvent {

    public GrtLtv090D3Event() {
        super("grt_ltv090_d3", new Bundle());
    }
}
