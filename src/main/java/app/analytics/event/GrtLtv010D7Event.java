/*
 * Defines "grt_ltv010_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv010D7Event extends AnalyticsEvent {

    public GrtLtv010D7Event() {
        super("grt_ltv010_d7", new Bundle());
    }
}
