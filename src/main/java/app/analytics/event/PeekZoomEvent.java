/*
 * Packs the "peek_zoom" event with a double zoom scale, picture and game ids, and an int chip
 * count. It uses the same four keys as the tab zoom event and differs only in its event name.
 */
package app.analytics.event;

import android.os.Bundle;

public class PeekZoomEvent extends AnalyticsEvent {

    public PeekZoomEvent() {
        super("peek_zoom", new Bundle());
    }

    public PeekZoomEvent setZoomScale(double zoomScale){
        bundle.putDouble("zoom_scale", zoomScale);
        return this;
    }
    public PeekZoomEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public PeekZoomEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
    public PeekZoomEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
}
