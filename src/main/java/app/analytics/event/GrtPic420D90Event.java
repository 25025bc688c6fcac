/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic420D90Event extends AnalyticsEvent {
    public GrtPic420D90Event() {
        super("grt_pic420_d90", new Bundle());
    }
}
