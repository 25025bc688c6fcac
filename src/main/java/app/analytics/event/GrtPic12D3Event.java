/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic12D3Event extends AnalyticsEvent {
    public GrtPic12D3Event() {
        super("grt_pic12_d3", new Bundle());
    }
}
