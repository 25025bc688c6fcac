/*
 * Creates an AnalyticsEvent with only its fixed name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD7Pic10Ltv715Event extends AnalyticsEvent {
    public GrtD7Pic10Ltv715Event() {
        super("grt_d7_pic10_ltv7_15", new Bundle());
    }
}
