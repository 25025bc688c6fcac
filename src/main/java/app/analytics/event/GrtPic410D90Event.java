/*
 * Builds the parameterless "grt_pic410_d90" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic410D90Event extends AnalyticsEvent {
    public GrtPic410D90Event() {
        super("grt_pic410_d90", new Bundle());
    }
}
