/*
 * Builds the "is_real_trigger" event with a feature type, game id and picture id as strings and a
 * chip count as an int.
 */
package app.analytics.event;

import android.os.Bundle;

public class IsRealTriggerEvent extends AnalyticsEvent {
    public IsRealTriggerEvent() {
        super("is_real_trigger", new Bundle());
    }

    /**
     * chip_num is written with putInt, as in the other events that carry it.
     */
    public IsRealTriggerEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public IsRealTriggerEvent setFeatureType(String featureType) {
        bundle.putString("feature_type", featureType);
        return this;
    }

    public IsRealTriggerEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public IsRealTriggerEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }
}
