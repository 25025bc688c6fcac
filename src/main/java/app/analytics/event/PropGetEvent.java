/*
 * Builds the "prop_get" event; its eleven setters record the prop name, prop count and prop left,
 * the level, game and picture the event belongs to, and its source.
 */
package app.analytics.event;

import android.os.Bundle;

public class PropGetEvent extends AnalyticsEvent {
    public PropGetEvent() {
        super("prop_get", new Bundle());
    }

    /**
     * chip_num, level_num, prop_left and prop_num are the int keys; the rest, including level_id,
     * are strings.
     */
    public PropGetEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public PropGetEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public PropGetEvent setGameId(String gameId) {
        bundle.putString("game_id", gameId);
        return this;
    }

    public PropGetEvent setLevelId(String levelId) {
        bundle.putString("level_id", levelId);
        return this;
    }

    public PropGetEvent setLevelNum(int levelNum) {
        bundle.putInt("level_num", levelNum);
        return this;
    }

    public PropGetEvent setLevelType(String levelType) {
        bundle.putString("level_type", levelType);
        return this;
    }

    public PropGetEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    /**
     * prop_left and prop_num are separate ints, and nothing here computes one from the other, so
     * callers must supply both.
     */
    public PropGetEvent setPropLeft(int propLeft) {
        bundle.putInt("prop_left", propLeft);
        return this;
    }

    public PropGetEvent setPropName(String propName) {
        bundle.putString("prop_name", propName);
        return this;
    }

    public PropGetEvent setPropNum(int propNum) {
        bundle.putInt("prop_num", propNum);
        return this;
    }

    /**
     * The key set matches PropUseEvent, so only the event name distinguishes the two records.
     */
    public PropGetEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
