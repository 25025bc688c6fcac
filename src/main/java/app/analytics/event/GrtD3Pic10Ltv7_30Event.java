/*
 * Parameterless analytics event "grt_d3_pic10_ltv7_30", sent with an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD3Pic10Ltv7_30Event extends AnalyticsEvent {

    public GrtD3Pic10Ltv7_30Event() {
        super("grt_d3_pic10_ltv7_30", new Bundle());
    }
}
