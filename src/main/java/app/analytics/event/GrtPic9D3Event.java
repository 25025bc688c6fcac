/*
 * Builds the parameterless "grt_pic9_d3" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic9D3Event extends AnalyticsEvent {
    public GrtPic9D3Event() {
        super("grt_pic9_d3", new Bundle());
    }
}
