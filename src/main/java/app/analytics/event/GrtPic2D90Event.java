/*
 * Defines "grt_pic2_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic2D90Event extends AnalyticsEvent {

    public GrtPic2D90Event() {
        super("grt_pic2_d90", new Bundle());
    }
}
