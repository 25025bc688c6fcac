/*
 * Defines "grt_pic7_d3" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic7D3Event extends AnalyticsEvent {

    public GrtPic7D3Event() {
        super("grt_pic7_d3", new Bundle());
    }
}
