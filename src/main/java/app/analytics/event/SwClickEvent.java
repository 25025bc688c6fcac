/*
 * Builds the "sw_click" event from three Strings: a name, a source and a state. Each is put into
 * the inherited bundle by a chained setter.
 */
package app.analytics.event;

import android.os.Bundle;

public class SwClickEvent extends AnalyticsEvent {

    public SwClickEvent() {
        super("sw_click", new Bundle());
    }

    public SwClickEvent setSwName(String swName){
        bundle.putString("sw_name", swName);
        return this;
    }
    public SwClickEvent setSource(String source){
        bundle.putString("source", source);
        return this;
    }
    public SwClickEvent setState(String state){
        bundle.putString("state", state);
        return this;
    }
}
