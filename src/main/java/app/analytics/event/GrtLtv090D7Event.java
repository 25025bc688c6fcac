/*
 * Defines "grt_ltv090_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv090D7Event extends AnalyticsEvent {

    public GrtLtv090D7Event() {
        super("grt_ltv090_d7", new Bundle());
    }
}
