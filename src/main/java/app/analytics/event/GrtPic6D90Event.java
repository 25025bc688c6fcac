/*
 * Defines "grt_pic6_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic6D90Event extends AnalyticsEvent {

    public GrtPic6D90Event() {
        super("grt_pic6_d90", new Bundle());
    }
}
