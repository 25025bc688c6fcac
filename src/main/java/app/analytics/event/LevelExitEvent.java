/*
 * Builds the "level_exit" event. It uses the same key strings as LevelStartEvent and LevelEndEvent
 * for chip_num, level_id, level_num, level_type and pic_id. Each setter puts one key into the
 * Bundle given to AnalyticsEvent and returns this.
 */
package app.analytics.event;

import android.os.Bundle;

public class LevelExitEvent extends AnalyticsEvent {
    public LevelExitEvent() {
        super("level_exit", new Bundle());
    }

    public LevelExitEvent setChipLockNum(int chipLockNum) {
        bundle.putInt("chip_lock_num", chipLockNum);
        return this;
    }

    public LevelExitEvent setChipNum(int chipNum) {
        bundle.putInt("chip_num", chipNum);
        return this;
    }

    public LevelExitEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public LevelExitEvent setEventId(String eventId) {
        bundle.putString("event_id", eventId);
        return this;
    }

    /**
     * initial_scatter_chip appears only on this event. Like the other counters it is an int, and
     * nothing here checks it against chip_num or chip_lock_num.
     */
    public LevelExitEvent setInitialScatterChip(int initialScatterChip) {
        bundle.putInt("initial_scatter_chip", initialScatterChip);
        return this;
    }

    public LevelExitEvent setLevelId(String levelId) {
        bundle.putString("level_id", levelId);
        return this;
    }

    public LevelExitEvent setLevelNum(int levelNum) {
        bundle.putInt("level_num", levelNum);
        return this;
    }

    public LevelExitEvent setLevelType(String levelType) {
        bundle.putString("level_type", levelType);
        return this;
    }

    public LevelExitEvent setPicId(String picId) {
        bundle.putString("pic_id", picId);
        return this;
    }
}
