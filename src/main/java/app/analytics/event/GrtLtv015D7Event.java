/*
 * Parameterless analytics event "grt_ltv015_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv015D7Event extends AnalyticsEvent {

    public GrtLtv015D7Event() {
        super("grt_ltv015_d7", new Bundle());
    }
}
