/*
 * Defines "grt_inter25_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter25D7Event extends AnalyticsEvent {

    public GrtInter25D7Event() {
        super("grt_inter25_d7", new Bundle());
    }
}
