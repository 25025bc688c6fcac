/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNostartT120Event extends AnalyticsEvent {
    public StillNostartT120Event() {
        super("still_nostart_t120", new Bundle());
    }
}
