/*
 * Builds the parameterless "grt_ltv025_d7" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv025D7Event extends AnalyticsEvent {
    public GrtLtv025D7Event() {
        super("grt_ltv025_d7", new Bundle());
    }
}
