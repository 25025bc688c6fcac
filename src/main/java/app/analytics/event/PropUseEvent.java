/*
 * Builds the "prop_use" event with the same eleven keys and value types as PropGetEvent; only the
 * event name passed to the superclass differs.
 */
package app.analytics.event;

import android.os.Bundle;

public class PropUseEvent extends AnalyticsEvent {
    /**
     * Each construction passes a new, empty Bundle, so no two instances start from a shared one.
     */
    public PropUseEvent() {
        super("prop_use", new Bundle());
    }

    public PropUseEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public PropUseEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public PropUseEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public PropUseEvent setLevelId(String levelId) {
        bundle.putString("level_id", levelId);
        return this;
    }

    public PropUseEvent setLevelNum(int levelNum) {
        bundle.putInt("level_num", levelNum);
        return this;
    }

    public PropUseEvent setLevelType(String levelType) {
        bundle.putString("level_type", levelType);
        return this;
    }

    public PropUseEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    /**
     * prop_left is an int; getInt on it returns 0 if this setter was never called, the same as an
     * explicit 0.
     */
    public PropUseEvent setPropLeft(int propLeft) {
        bundle.putInt("prop_left", propLeft);
        return this;
    }

    public PropUseEvent setPropName(String propName) {
        bundle.putString("prop_name", propName);
        return this;
    }

    public PropUseEvent setPropNum(int propNum) {
        bundle.putInt("prop_num", propNum);
        return this;
    }

    /**
     * Passing null for source still writes the key with a null value.
     */
    public PropUseEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
