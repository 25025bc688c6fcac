/*
 * Analytics event "couple_chip_click" holding a game id string and an int chip touch count, both
 * written into its Bundle by chainable setters.
 */
package app.analytics.event;

import android.os.Bundle;

public class CoupleChipClickEvent extends AnalyticsEvent {

    public CoupleChipClickEvent() {
        super("couple_chip_click", new Bundle());
    }

    public CoupleChipClickEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }

    public CoupleChipClickEvent setChipTouchNum(int chipTouchNum){
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }
}
