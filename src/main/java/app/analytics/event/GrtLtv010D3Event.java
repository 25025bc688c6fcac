/*
 * Defines "grt_ltv010_d3" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv010D3Event extends AnalyticsEvent {

    public GrtLtv010D3Event() {
        super("grt_ltv010_d3", new Bundle());
    }
}
