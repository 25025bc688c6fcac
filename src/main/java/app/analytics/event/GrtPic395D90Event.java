/*
 * Builds the parameterless "grt_pic395_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic395D90Event extends AnalyticsEvent {
    public GrtPic395D90Event() {
        super("grt_pic395_d90", new Bundle());
    }
}
