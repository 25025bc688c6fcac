/*
 * Builds the parameterless "grt_ltv_25p_d7" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv25pD7Event extends AnalyticsEvent {
    public GrtLtv25pD7Event() {
        super("grt_ltv_25p_d7", new Bundle());
    }
}
