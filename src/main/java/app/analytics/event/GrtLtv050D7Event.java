/*
 * Creates an event that carries only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtLtv050D7Event extends AnalyticsEvent {
    public GrtLtv050D7Event() {
        super("grt_ltv050_d7", new Bundle());
    }
}
