/*
 * Builds the parameterless "grt_ltv030_d7" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv030D7Event extends AnalyticsEvent {
    public GrtLtv030D7Event() {
        super("grt_ltv030_d7", new Bundle());
    }
}
