/*
 * Collects the "chip_select" parameters: source, picture id, game id, and the selected and total
 * chip counts. Each chained setter returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipSelectEvent extends AnalyticsEvent {

    public ChipSelectEvent() {
        super("chip_select", new Bundle());
    }

    public ChipSelectEvent setSource(String source){
        bundle.putString("source", source);
        return this;
    }
    public ChipSelectEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public ChipSelectEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
    /**
     * sel_chip_num and chip_num are separate int keys, so setting one leaves the other unset.
     */
    public ChipSelectEvent setSelChipNum(int selChipNum){
        bundle.putInt("sel_chip_num", selChipNum);
        return this;
    }
    public ChipSelectEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
}
