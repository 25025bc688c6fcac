/*
 * Builds the parameterless "grt_pic3_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic3D90Event extends AnalyticsEvent {
    public GrtPic3D90Event() {
        super("grt_pic3_d90", new Bundle());
    }
}
