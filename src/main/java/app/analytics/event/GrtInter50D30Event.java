/*
 * Defines "grt_inter50_d30" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter50D30Event extends AnalyticsEvent {

    public GrtInter50D30Event() {
        super("grt_inter50_d30", new Bundle());
    }
}
