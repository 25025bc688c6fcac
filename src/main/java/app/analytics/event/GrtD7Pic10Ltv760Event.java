/*
 * Sends its fixed name with an empty Bundle, because it has no setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtD7Pic10Ltv760Event extends AnalyticsEvent {
    public GrtD7Pic10Ltv760Event() {
        super("grt_d7_pic10_ltv7_60", new Bundle());
    }
}
