/*
 * Declares the grt_pic5_d3 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic5D3Event extends AnalyticsEvent {

    public GrtPic5D3Event() {
        super("grt_pic5_d3", new Bundle());
    }
}
