/*
 * Parameterless analytics event "grt_d3_pic10_ltv7_20", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD3Pic10Ltv7_20Event extends AnalyticsEvent {

    public GrtD3Pic10Ltv7_20Event() {
        super("grt_d3_pic10_ltv7_20", new Bundle());
    }
}
