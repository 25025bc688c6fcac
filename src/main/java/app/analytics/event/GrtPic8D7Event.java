/*
 * Parameterless analytics event "grt_pic8_d7", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic8D7Event extends AnalyticsEvent {

    public GrtPic8D7Event() {
        super("grt_pic8_d7", new Bundle());
    }
}
