/*
 * Defines "grt_d3_pic10_ltv3_01" with a fixed name and a fresh empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD3Pic10Ltv301Event extends AnalyticsEvent {

    public GrtD3Pic10Ltv301Event() {
        super("grt_d3_pic10_ltv3_01", new Bundle());
    }
}
