/*
 * Builds the parameterless "grt_pic390_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic390D90Event extends AnalyticsEvent {
    public GrtPic390D90Event() {
        super("grt_pic390_d90", new Bundle());
    }
}
