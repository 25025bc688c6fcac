/*
 * Defines "grt_inter5_d7" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtInter5D7Event extends AnalyticsEvent {

    public GrtInter5D7Event() {
        super("grt_inter5_d7", new Bundle());
    }
}
