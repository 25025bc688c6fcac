/*
 * Declares the parameterless grt_pic21_d7_sim event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic21D7SimEvent extends AnalyticsEvent {

    public GrtPic21D7SimEvent() {
        super("grt_pic21_d7_sim", new Bundle());
    }
}
