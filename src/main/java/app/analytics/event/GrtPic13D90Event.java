/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic13D90Event extends AnalyticsEvent {
    public GrtPic13D90Event() {
        super("grt_pic13_d90", new Bundle());
    }
}
