/*
 * Defines "grt_inter30_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter30D7Event extends AnalyticsEvent {

    public GrtInter30D7Event() {
        super("grt_inter30_d7", new Bundle());
    }
}
