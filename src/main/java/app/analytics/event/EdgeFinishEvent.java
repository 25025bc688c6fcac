/*
 * Builds the "edge_finish" event, storing three int counters and three String identifiers in the
 * Bundle handed to AnalyticsEvent. Each setter returns this, so all the fields can be set in one
 * chained expression.
 */
package app.analytics.event;

import android.os.Bundle;

public class EdgeFinishEvent extends AnalyticsEvent {
    public EdgeFinishEvent() {
        super("edge_finish", new Bundle());
    }

    public EdgeFinishEvent setChipLockNum(int chipLockNum) {
        bundle.putInt("chip_lock_num", chipLockNum);
        return this;
    }

    public EdgeFinishEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public EdgeFinishEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public EdgeFinishEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public EdgeFinishEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    /**
     * The orientation is stored as whatever String the caller supplies, and nothing here checks
     * it.
     */
    public EdgeFinishEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }
}
