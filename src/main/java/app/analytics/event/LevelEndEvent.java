/*
 * Builds the "level_end" event. The constructor gives AnalyticsEvent the name and a fresh Bundle.
 * The eight setters then each add one key and return this for chaining: chip_num, cost_time and
 * level_num are ints, and the rest are Strings.
 */
package app.analytics.event;

import android.os.Bundle;

public class LevelEndEvent extends AnalyticsEvent {
    public LevelEndEvent() {
        super("level_end", new Bundle());
    }

    public LevelEndEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public LevelEndEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public LevelEndEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    /**
     * The outcome is stored under level_end_state, a different key from the level_state used by
     * LevelStartEvent, and it is not checked against any set of allowed values.
     */
    public LevelEndEvent setLevelEndState(String levelEndState) {
        bundle.putString("level_end_state", levelEndState);
        return this;
    }

    public LevelEndEvent setLevelId(String levelId) {
        bundle.putString("level_id", levelId);
        return this;
    }

    public LevelEndEvent setLevelNum(int levelNum) {
        bundle.putInt("level_num", levelNum);
        return this;
    }

    public LevelEndEvent setLevelType(String levelType) {
        bundle.putString("level_type", levelType);
        return this;
    }

    public LevelEndEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }
}
