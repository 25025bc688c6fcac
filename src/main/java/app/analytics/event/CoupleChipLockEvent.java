/*
 * Builds the "couple_chip_lock" event, whose chainable setters put the game id and the lock type
 * into the bundle as strings.
 */
package app.analytics.event;

import android.os.Bundle;

public class CoupleChipLockEvent extends AnalyticsEvent {
    public CoupleChipLockEvent() {
        super("couple_chip_lock", new Bundle());
    }

    public CoupleChipLockEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public CoupleChipLockEvent setLockType(String lockType) {
        bundle.putString("lock_type", lockType);
        return this;
    }
}
