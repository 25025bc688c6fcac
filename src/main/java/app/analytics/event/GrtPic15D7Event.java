/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic15D7Event extends AnalyticsEvent {
    public GrtPic15D7Event() {
        super("grt_pic15_d7", new Bundle());
    }
}
