/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLock1D90Event extends AnalyticsEvent {
    public GrtLock1D90Event() {
        super("grt_lock1_d90", new Bundle());
    }
}
