/*
 * Builds the parameterless "grt_d7_pic10_ltv7_01" event from a new, empty Bundle, with no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD7Pic10Ltv701Event extends AnalyticsEvent {
    public GrtD7Pic10Ltv701Event() {
        super("grt_d7_pic10_ltv7_01", new Bundle());
    }
}
