/*
 * Defines "grt_pic700_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic700D90Event extends AnalyticsEvent {

    public GrtPic700D90Event() {
        super("grt_pic700_d90", new Bundle());
    }
}
