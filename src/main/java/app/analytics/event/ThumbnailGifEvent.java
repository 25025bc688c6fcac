/*
 * Builds the "thumbnail_gif" event with a String state and a picture id, each written into the
 * inherited bundle by a setter that returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class ThumbnailGifEvent extends AnalyticsEvent {

    public ThumbnailGifEvent() {
        super("thumbnail_gif", new Bundle());
    }

    public ThumbnailGifEvent setState(String state){
        bundle.putString("state", state);
        return this;
    }
    public ThumbnailGifEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
}
