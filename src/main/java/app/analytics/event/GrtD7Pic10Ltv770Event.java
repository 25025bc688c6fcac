/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD7Pic10Ltv770Event extends AnalyticsEvent {
    public GrtD7Pic10Ltv770Event() {
        super("grt_d7_pic10_ltv7_70", new Bundle());
    }
}
