/*
 * Parameterless analytics event "grt_ltv020_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv020D7Event extends AnalyticsEvent {

    public GrtLtv020D7Event() {
        super("grt_ltv020_d7", new Bundle());
    }
}
