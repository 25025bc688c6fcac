/*
 * Builds the "chip_move_in" event. The constructor fixes the name and gives the superclass a fresh
 * Bundle. Each setter writes one parameter into that inherited bundle and returns the same object,
 * so calls can be chained in any order.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipMoveInEvent extends AnalyticsEvent {

    public ChipMoveInEvent() {
        super("chip_move_in", new Bundle());
    }

    /**
     * Calling a setter twice overwrites the first value under its key. A setter that is never
     * called leaves its key out, because this class adds no default for it.
     */
    public ChipMoveInEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public ChipMoveInEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
    public ChipMoveInEvent setScrOrien(String scrOrien){
        bundle.putString("scr_orien", scrOrien);
        return this;
    }
    public ChipMoveInEvent setIsMultiChip(String isMultiChip){
        bundle.putString("is_multi_chip", isMultiChip);
        return this;
    }
    public ChipMoveInEvent setType(String type){
        bundle.putString("type", type);
        return this;
    }
    public ChipMoveInEvent setChipTouchNum(int chipTouchNum){
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }
    public ChipMoveInEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
}
