/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic50D7Event extends AnalyticsEvent {
    public GrtPic50D7Event() {
        super("grt_pic50_d7", new Bundle());
    }
}
