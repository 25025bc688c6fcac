/*
 * Parameterless analytics event "grt_ltv200_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv200D7Event extends AnalyticsEvent {

    public GrtLtv200D7Event() {
        super("grt_ltv200_d7", new Bundle());
    }
}
