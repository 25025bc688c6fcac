/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic136D90Event extends AnalyticsEvent {
    public GrtPic136D90Event() {
        super("grt_pic136_d90", new Bundle());
    }
}
