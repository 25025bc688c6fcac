/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtFinishPic15LtEvent extends AnalyticsEvent {
    public GrtFinishPic15LtEvent() {
        super("grt_finish_pic15_lt", new Bundle());
    }
}
