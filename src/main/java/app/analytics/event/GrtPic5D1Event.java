/*
 * Declares the parameterless grt_pic5_d1 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic5D1Event extends AnalyticsEvent {

    public GrtPic5D1Event() {
        super("grt_pic5_d1", new Bundle());
    }
}
