/*
 * Builds the "tab_zoom" event from picture and game ids, a double zoom scale and an int chip
 * count. Its keys match the peek zoom event's, so only the event name tells the two apart.
 */
package app.analytics.event;

import android.os.Bundle;

public class TabZoomEvent extends AnalyticsEvent {

    public TabZoomEvent() {
        super("tab_zoom", new Bundle());
    }

    public TabZoomEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public TabZoomEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
    public TabZoomEvent setZoomScale(double zoomScale){
        bundle.putDouble("zoom_scale", zoomScale);
        return this;
    }
    public TabZoomEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
}
