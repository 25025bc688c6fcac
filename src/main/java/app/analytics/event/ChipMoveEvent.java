/*
 * Builds the chip_move event from its name and an empty Bundle; the three chained setters add one
 * int touch count and two String keys to the inherited bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipMoveEvent extends AnalyticsEvent {

    public ChipMoveEvent() {
        super("chip_move", new Bundle());
    }

    public ChipMoveEvent setChipTouchNum(int chipTouchNum) {
        bundle.putInt("chip_touch_num", chipTouchNum);
        return this;
    }

    public ChipMoveEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public ChipMoveEvent setIsMultiChip(String isMultiChip) {
        bundle.putString("is_multi_chip", isMultiChip);
        return this;
    }

}
