/*
 * Declares the still_nostart_t40 event with no parameters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNoStartT40Event extends AnalyticsEvent {

    public StillNoStartT40Event() {
        super("still_nostart_t40", new Bundle());
    }
}
