package app.analytics.event;

import android.os.Bundle;

/**
 * Carries only pic_id, the key the other picture events also use.
 */
public class PicShareEvent extends AnalyticsEvent {

    public PicShareEvent() {
        super("pic_share", new Bundle());
    }

    public PicShareEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
}
