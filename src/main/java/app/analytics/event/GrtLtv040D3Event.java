/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv040D3Event extends AnalyticsEvent {
    public GrtLtv040D3Event() {
        super("grt_ltv040_d3", new Bundle());
    }
}
