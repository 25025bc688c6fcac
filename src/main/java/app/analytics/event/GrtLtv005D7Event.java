/*
 * Defines "grt_ltv005_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv005D7Event extends AnalyticsEvent {

    public GrtLtv005D7Event() {
        super("grt_ltv005_d7", new Bundle());
    }
}
