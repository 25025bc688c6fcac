/*
 * Parameterless analytics event "grt_ltv130_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv130D7Event extends AnalyticsEvent {

    public GrtLtv130D7Event() {
        super("grt_ltv130_d7", new Bundle());
    }
}
