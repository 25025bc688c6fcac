/*
 * Builds the "chip_sweep" event from a picture id, a swept chip count, a total chip count, a
 * source and a game id. Each setter stores one key in the inherited bundle and returns this, so
 * calls chain in any order.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipSweepEvent extends AnalyticsEvent {

    public ChipSweepEvent() {
        super("chip_sweep", new Bundle());
    }

    public ChipSweepEvent setPicId(String picId){
        bundle.putString("pic_id", picId);
        return this;
    }
    public ChipSweepEvent setSweepChipNum(int sweepChipNum){
        bundle.putInt("sweep_chip_num", sweepChipNum);
        return this;
    }
    public ChipSweepEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
    public ChipSweepEvent setSource(String source){
        bundle.putString("source", source);
        return this;
    }
    public ChipSweepEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
}
