/*
 * Builds the "barrage_show" event. A new Bundle goes to AnalyticsEvent, and the pic_id, text_id
 * and type setters each put one String there and return this for chaining.
 */
package app.analytics.event;

import android.os.Bundle;

public class BarrageShowEvent extends AnalyticsEvent {
    public BarrageShowEvent() {
        super("barrage_show", new Bundle());
    }

    public BarrageShowEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public BarrageShowEvent setTextId(String textId) {
        bundle.putString("text_id", textId);
        return this;
    }

    public BarrageShowEvent setType(String type) {
        bundle.putString("type", type);
        return this;
    }
}
