/*
 * Defines "grt_pic800_d90" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic800D90Event extends AnalyticsEvent {

    public GrtPic800D90Event() {
        super("grt_pic800_d90", new Bundle());
    }
}
