/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv040D7Event extends AnalyticsEvent {
    public GrtLtv040D7Event() {
        super("grt_ltv040_d7", new Bundle());
    }
}
