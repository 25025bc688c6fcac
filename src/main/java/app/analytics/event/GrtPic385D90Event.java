/*
 * Parameterless analytics event "grt_pic385_d90", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic385D90Event extends AnalyticsEvent {

    public GrtPic385D90Event() {
        super("grt_pic385_d90", new Bundle());
    }
}
