/*
 * Builds the "postcard_get" event with a string jigsaw id under "jigsaw_id_event" and an int
 * postcard count, both set through chainable setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class PostcardGetEvent extends AnalyticsEvent {
    public PostcardGetEvent() {
        super("postcard_get", new Bundle());
    }

    public PostcardGetEvent setJigsawIdEvent(String jigsawIdEvent) {
        bundle.putString("jigsaw_id_event", jigsawIdEvent);
        return this;
    }

    public PostcardGetEvent setPostcardNum(int postcardNum) {
        bundle.putInt("postcard_num", postcardNum);
        return this;
    }
}
