/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLock1000E200D7Event extends AnalyticsEvent {
    public GrtLock1000E200D7Event() {
        super("grt_lock1000_e200_d7", new Bundle());
    }
}
