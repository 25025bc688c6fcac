/*
 * Parameterless analytics event "grt_ltv150_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv150D7Event extends AnalyticsEvent {

    public GrtLtv150D7Event() {
        super("grt_ltv150_d7", new Bundle());
    }
}
