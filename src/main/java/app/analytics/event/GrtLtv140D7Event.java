/*
 * Parameterless analytics event "grt_ltv140_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv140D7Event extends AnalyticsEvent {

    public GrtLtv140D7Event() {
        super("grt_ltv140_d7", new Bundle());
    }
}
