/*
 * Defines "grt_ltv110_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv110D7Event extends AnalyticsEvent {

    public GrtLtv110D7Event() {
        super("grt_ltv110_d7", new Bundle());
    }
}
