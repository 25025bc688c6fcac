/*
 * Builds the "couple_chip_move_out" event; its two setters write the same keys and types as the
 * move-in event, and only the event name differs.
 */
package app.analytics.event;

import android.os.Bundle;

public class CoupleChipMoveOutEvent extends AnalyticsEvent {
    public CoupleChipMoveOutEvent() {
        super("couple_chip_move_out", new Bundle());
    }

    public CoupleChipMoveOutEvent setChipTouchNum(int chipTouchNum) {
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }

    public CoupleChipMoveOutEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }
}
