/*
 * Builds the parameterless "grt_pic405_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic405D90Event extends AnalyticsEvent {
    public GrtPic405D90Event() {
        super("grt_pic405_d90", new Bundle());
    }
}
