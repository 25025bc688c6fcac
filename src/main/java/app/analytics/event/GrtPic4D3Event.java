/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic4D3Event extends AnalyticsEvent {
    public GrtPic4D3Event() {
        super("grt_pic4_d3", new Bundle());
    }
}
