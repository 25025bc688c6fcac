/*
 * Declares the still_nostart_t60 event with no parameters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class StillNoStartT60Event extends AnalyticsEvent {

    public StillNoStartT60Event() {
        super("still_nostart_t60", new Bundle());
    }
}
