/*
 * Declares the grt_ltv060_d7 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv060D7Event extends AnalyticsEvent {

    public GrtLtv060D7Event() {
        super("grt_ltv060_d7", new Bundle());
    }
}
