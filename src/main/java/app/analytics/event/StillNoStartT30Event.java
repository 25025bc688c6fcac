/*
 * Declares the still_nostart_t30 event with no parameters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNoStartT30Event extends AnalyticsEvent {

    public StillNoStartT30Event() {
        super("still_nostart_t30", new Bundle());
    }
}
