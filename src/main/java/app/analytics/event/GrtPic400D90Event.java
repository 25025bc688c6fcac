/*
 * Builds the parameterless "grt_pic400_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic400D90Event extends AnalyticsEvent {
    public GrtPic400D90Event() {
        super("grt_pic400_d90", new Bundle());
    }
}
