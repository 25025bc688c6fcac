/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv045D7Event extends AnalyticsEvent {
    public GrtLtv045D7Event() {
        super("grt_ltv045_d7", new Bundle());
    }
}
