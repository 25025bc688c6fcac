/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic48D90Event extends AnalyticsEvent {
    public GrtPic48D90Event() {
        super("grt_pic48_d90", new Bundle());
    }
}
