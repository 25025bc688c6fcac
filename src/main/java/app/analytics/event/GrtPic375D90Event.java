/*
 * Parameterless analytics event "grt_pic375_d90", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic375D90Event extends AnalyticsEvent {

    public GrtPic375D90Event() {
        super("grt_pic375_d90", new Bundle());
    }
}
