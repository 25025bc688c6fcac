/*
 * Defines "still_nostart_t90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNoStartT90Event extends AnalyticsEvent {

    public StillNoStartT90Event() {
        super("still_nostart_t90", new Bundle());
    }
}
