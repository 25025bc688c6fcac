/*
 * Defines "grt_inter30_d30" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter30D30Event extends AnalyticsEvent {

    public GrtInter30D30Event() {
        super("grt_inter30_d30", new Bundle());
    }
}
