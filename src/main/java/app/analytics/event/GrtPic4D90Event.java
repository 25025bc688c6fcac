/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic4D90Event extends AnalyticsEvent {
    public GrtPic4D90Event() {
        super("grt_pic4_d90", new Bundle());
    }
}
