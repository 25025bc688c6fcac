/*
 * Builds the parameterless "grt_pic1000_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic1000D90Event extends AnalyticsEvent {
    public GrtPic1000D90Event() {
        super("grt_pic1000_d90", new Bundle());
    }
}
