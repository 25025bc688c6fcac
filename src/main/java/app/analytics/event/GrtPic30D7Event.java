/*
 * Defines "grt_pic30d7" with a fixed name; the string is used exactly as written.
 */
package app.analytics.event;

import android.os.Bundle;

public class GrtPic30D7Event extends AnalyticsEvent {

    public GrtPic30D7Event() {
        super("grt_pic30d7", new Bundle());
    }
}
