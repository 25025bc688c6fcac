/*
 * Defines "grt_pic361_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic361D90Event extends AnalyticsEvent {

    public GrtPic361D90Event() {
        super("grt_pic361_d90", new Bundle());
    }
}
