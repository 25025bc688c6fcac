/*
 * Declares the parameterless grt_pic5_d7 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic5D7Event extends AnalyticsEvent {

    public GrtPic5D7Event() {
        super("grt_pic5_d7", new Bundle());
    }
}
