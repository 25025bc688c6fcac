/*
 * Builds the "level_start" event. The constructor passes a new Bundle to AnalyticsEvent, and ten
 * chained setters each write one key into it: chip_lock_num, chip_num and level_num as ints, and
 * everything else as Strings. A key whose setter is never called stays absent, and calling a
 * setter again replaces its value.
 */
package app.analytics.event;

import android.os.Bundle;

public class LevelStartEvent extends AnalyticsEvent {
    public LevelStartEvent() {
        super("level_start", new Bundle());
    }

    public LevelStartEvent setChipLockNum(int chipLockNum) {
        bundle.putInt("chip_lock_num", chipLockNum);
        return this;
    }

    public LevelStartEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public LevelStartEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    public LevelStartEvent setLevelId(String levelId) {
        bundle.putString("level_id", levelId);
        return this;
    }

    public LevelStartEvent setLevelNum(int levelNum) {
        bundle.putInt("level_num", levelNum);
        return this;
    }

    /**
     * level_state is a free String, separate from the level_end_state key used by LevelEndEvent,
     * and no set of allowed values is enforced here.
     */
    public LevelStartEvent setLevelState(String levelState) {
        bundle.putString("level_state", levelState);
        return this;
    }

    public LevelStartEvent setLevelType(String levelType) {
        bundle.putString("level_type", levelType);
        return this;
    }

    public LevelStartEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }

    public LevelStartEvent setScrOrien(String scrOrien) {
        bundle.putString("scr_orien", scrOrien);
        return this;
    }

    public LevelStartEvent setSource(String source) {
        bundle.putString("source", source);
        return this;
    }
}
