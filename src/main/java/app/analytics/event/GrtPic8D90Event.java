/*
 * Parameterless analytics event "grt_pic8_d90", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic8D90Event extends AnalyticsEvent {

    public GrtPic8D90Event() {
        super("grt_pic8_d90", new Bundle());
    }
}
