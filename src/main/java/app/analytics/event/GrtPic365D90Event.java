/*
 * Defines "grt_pic365_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic365D90Event extends AnalyticsEvent {

    public GrtPic365D90Event() {
        super("grt_pic365_d90", new Bundle());
    }
}
