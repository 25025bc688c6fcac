/*
 * Declares the grt_ltv070_d7 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv070D7Event extends AnalyticsEvent {

    public GrtLtv070D7Event() {
        super("grt_ltv070_d7", new Bundle());
    }
}
