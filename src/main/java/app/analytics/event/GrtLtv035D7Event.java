/*
 * Builds the parameterless "grt_ltv035_d7" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv035D7Event extends AnalyticsEvent {
    public GrtLtv035D7Event() {
        super("grt_ltv035_d7", new Bundle());
    }
}
