/*
 * Defines "grt_pic6_d3" with a fixed name, a fresh empty Bundle, and no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic6D3Event extends AnalyticsEvent {

    public GrtPic6D3Event() {
        super("grt_pic6_d3", new Bundle());
    }
}
