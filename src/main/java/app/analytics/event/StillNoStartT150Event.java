/*
 * Declares the still_nostart_t150 event with no parameters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNoStartT150Event extends AnalyticsEvent {

    public StillNoStartT150Event() {
        super("still_nostart_t150", new Bundle());
    }
}
