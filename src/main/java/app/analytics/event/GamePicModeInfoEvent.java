/*
 * Builds the game_pic_mode_info event from that name and an empty Bundle, then fills the inherited
 * bundle through chained setters. Besides cost_time, game_id, pic_id and timing, it offers ten
 * generic String slots, info1 through info10, each under its own key. cost_time is the only int
 * key.
 */
package app.analytics.event;

import android.os.Bundle;

public class GamePicModeInfoEvent extends AnalyticsEvent {

    public GamePicModeInfoEvent() {
        super("game_pic_mode_info", new Bundle());
    }

    public GamePicModeInfoEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public GamePicModeInfoEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    /**
     * The info slots are independent: setting info1 does not clear or shift any other slot, and
     * calling the same setter again replaces its earlier value.
     */
    public GamePicModeInfoEvent setInfo1(String info1) {
        bundle.putString("info1", info1);
        return this;
    }

    /**
     * Setter order in the source has no effect; info10 is stored under its own key like the other
     * slots.
     */
    public GamePicModeInfoEvent setInfo10(String info10) {
        bundle.putString("info10", info10);
        return this;
    }

    public GamePicModeInfoEvent setInfo2(String info2) {
        bundle.putString("info2", info2);
        return this;
    }

    public GamePicModeInfoEvent setInfo3(String info3) {
        bundle.putString("info3", info3);
        return this;
    }

    public GamePicModeInfoEvent setInfo4(String info4) {
        bundle.putString("info4", info4);
        return this;
    }

    public GamePicModeInfoEvent setInfo5(String info5) {
        bundle.putString("info5", info5);
        return this;
    }

    public GamePicModeInfoEvent setInfo6(String info6) {
        bundle.putString("info6", info6);
        return this;
    }

    public GamePicModeInfoEvent setInfo7(String info7) {
        bundle.putString("info7", info7);
        return this;
    }

    public GamePicModeInfoEvent setInfo8(String info8) {
        bundle.putString("info8", info8);
        return this;
    }

    public GamePicModeInfoEvent setInfo9(String info9) {
        bundle.putString("info9", info9);
        return this;
    }

    public GamePicModeInfoEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public GamePicModeInfoEvent setTiming(String timing) {
        bundle.putString("timing", timing);
        return this;
    }
}
