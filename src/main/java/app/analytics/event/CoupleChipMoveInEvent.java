/*
 * Builds the "couple_chip_move_in" event with an int chip touch count and a string game id, the
 * same keys the move-out event writes.
 */
package app.analytics.event;

import android.os.Bundle;

public class CoupleChipMoveInEvent extends AnalyticsEvent {
    public CoupleChipMoveInEvent() {
        super("couple_chip_move_in", new Bundle());
    }

    public CoupleChipMoveInEvent setChipTouchNum(int chipTouchNum) {
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }

    public CoupleChipMoveInEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }
}
