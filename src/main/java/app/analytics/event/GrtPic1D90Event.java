/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic1D90Event extends AnalyticsEvent {
    public GrtPic1D90Event() {
        super("grt_pic1_d90", new Bundle());
    }
}
