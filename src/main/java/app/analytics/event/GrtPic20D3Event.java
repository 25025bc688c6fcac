/*
 * Declares the parameterless grt_pic20_d3 event, passing its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic20D3Event extends AnalyticsEvent {

    public GrtPic20D3Event() {
        super("grt_pic20_d3", new Bundle());
    }
}
