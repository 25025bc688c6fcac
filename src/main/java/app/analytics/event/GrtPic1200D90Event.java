/*
 * Builds the parameterless "grt_pic1200_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic1200D90Event extends AnalyticsEvent {
    public GrtPic1200D90Event() {
        super("grt_pic1200_d90", new Bundle());
    }
}
