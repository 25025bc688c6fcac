/*
 * Analytics event "couple_chip_link" whose only attribute is the game id, set through a chainable
 * setter.
 */
package app.analytics.event;

import android.os.Bundle;

public class CoupleChipLinkEvent extends AnalyticsEvent {

    public CoupleChipLinkEvent() {
        super("couple_chip_link", new Bundle());
    }

    public CoupleChipLinkEvent setGameId(String gameId){
        bundle.putString("game_id", gameId);
        return this;
    }
}
