/*
 * Defines "grt_ltv100_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv100D7Event extends AnalyticsEvent {

    public GrtLtv100D7Event() {
        super("grt_ltv100_d7", new Bundle());
    }
}
