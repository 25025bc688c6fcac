/*
 * Defines "grt_ltv080_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv080D7Event extends AnalyticsEvent {

    public GrtLtv080D7Event() {
        super("grt_ltv080_d7", new Bundle());
    }
}
