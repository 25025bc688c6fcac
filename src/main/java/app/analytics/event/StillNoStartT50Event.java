/*
 * Declares the still_nostart_t50 event with no parameters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNoStartT50Event extends AnalyticsEvent {

    public StillNoStartT50Event() {
        super("still_nostart_t50", new Bundle());
    }
}
