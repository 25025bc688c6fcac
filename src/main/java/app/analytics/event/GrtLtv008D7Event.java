/*
 * Defines "grt_ltv008_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv008D7Event extends AnalyticsEvent {

    public GrtLtv008D7Event() {
        super("grt_ltv008_d7", new Bundle());
    }
}
