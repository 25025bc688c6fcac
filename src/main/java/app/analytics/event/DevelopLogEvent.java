/*
 * Builds the "develop_log" event, a free-form record of an info type and up to three info strings,
 * each added by its own chainable setter.
 */
package app.analytics.event;

import android.os.Bundle;

public class DevelopLogEvent extends AnalyticsEvent {
    public DevelopLogEvent() {
        super("develop_log", new Bundle());
    }

    public DevelopLogEvent setInfo1(String info1) {
        bundle.putString("info1", info1);
        return this;
    }

    public DevelopLogEvent setInfo2(String info2) {
        bundle.putString("info2", info2);
        return this;
    }

    public DevelopLogEvent setInfo3(String info3) {
        bundle.putString("info3", info3);
        return this;
    }

    /**
     * The type string is kept under "info_type", apart from the three info slots.
     */
    public DevelopLogEvent setInfoType(String infoType) {
        bundle.putString("info_type", infoType);
        return this;
    }
}
