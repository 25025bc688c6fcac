/*
 * Defines "grt_inter40_d30" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter40D30Event extends AnalyticsEvent {

    public GrtInter40D30Event() {
        super("grt_inter40_d30", new Bundle());
    }
}
