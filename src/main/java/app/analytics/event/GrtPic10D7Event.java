/*
 * Builds the parameterless "grt_pic10_d7" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic10D7Event extends AnalyticsEvent {
    public GrtPic10D7Event() {
        super("grt_pic10_d7", new Bundle());
    }
}
