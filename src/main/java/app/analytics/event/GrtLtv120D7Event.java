/*
 * Defines "grt_ltv120_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv120D7Event extends AnalyticsEvent {

    public GrtLtv120D7Event() {
        super("grt_ltv120_d7", new Bundle());
    }
}
