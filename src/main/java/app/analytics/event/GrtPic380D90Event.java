/*
 * Parameterless analytics event "grt_pic380_d90", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic380D90Event extends AnalyticsEvent {

    public GrtPic380D90Event() {
        super("grt_pic380_d90", new Bundle());
    }
}
