/*
 * Builds the "toast_show" event with a toast name and a source. Both are Strings stored in the
 * inherited bundle by chained setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class ToastShowEvent extends AnalyticsEvent {

    public ToastShowEvent() {
        super("toast_show", new Bundle());
    }

    public ToastShowEvent setToastName(String toastName){
        bundle.putString("toast_name", toastName);
        return this;
    }
    public ToastShowEvent setSource(String source){
        bundle.putString("source", source);
        return this;
    }
}
