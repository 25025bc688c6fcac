/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic415D90Event extends AnalyticsEvent {
    public GrtPic415D90Event() {
        super("grt_pic415_d90", new Bundle());
    }
}
