/*
 * Declares the grt_pic20_d7 event with no setters: only its name and an empty Bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic20D7Event extends AnalyticsEvent {

    public GrtPic20D7Event() {
        super("grt_pic20_d7", new Bundle());
    }
}
