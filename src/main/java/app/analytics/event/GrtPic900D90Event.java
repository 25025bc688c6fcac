/*
 * Builds the parameterless "grt_pic900_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic900D90Event extends AnalyticsEvent {
    public GrtPic900D90Event() {
        super("grt_pic900_d90", new Bundle());
    }
}
