/*
 * Records the "chip_move_out" event. It uses the same pic, game, orientation, multi-chip, type,
 * touch-count and chip-count keys as the move-in event, and adds a visible-tray count and a diff
 * count. Each setter stores one typed value and returns this for chaining.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipMoveOutEvent extends AnalyticsEvent {

    public ChipMoveOutEvent() {
        super("chip_move_out", new Bundle());
    }

    public ChipMoveOutEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public ChipMoveOutEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
    public ChipMoveOutEvent setScrOrien(String scrOrien){
        bundle.putString("scr_orien", scrOrien);
        return this;
    }
    /**
     * is_multi_chip is stored as a String rather than a boolean, so the caller chooses its text
     * form and readers must fetch it with getString.
     */
    public ChipMoveOutEvent setIsMultiChip(String isMultiChip){
        bundle.putString("is_multi_chip", isMultiChip);
        return this;
    }
    public ChipMoveOutEvent setType(String type){
        bundle.putString("type", type);
        return this;
    }
    public ChipMoveOutEvent setChipTouchNum(int chipTouchNum){
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }
    /**
     * The two extra counters are stored with putInt, so a reader calling getString on them gets
     * null rather than the number.
     */
    public ChipMoveOutEvent setTrayChipNumVisible(int trayChipNumVisible){
        bundle.putInt("tray_chip_num_visible", trayChipNumVisible);
        return this;
    }
    public ChipMoveOutEvent setDiffChipCount(int diffChipCount){
        bundle.putInt("diff_chip_count", diffChipCount);
        return this;
    }
    public ChipMoveOutEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
}
