/*
 * Defines "grt_click1_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtClick1D90Event extends AnalyticsEvent {

    public GrtClick1D90Event() {
        super("grt_click1_d90", new Bundle());
    }
}
