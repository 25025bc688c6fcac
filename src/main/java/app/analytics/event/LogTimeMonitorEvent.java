/*
 * Builds the log_time_monitor event from its name and an empty Bundle. Chained setters add three
 * int keys (collection_num, cost_time, pic_num) and two String keys (state, type) to the inherited
 * bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class LogTimeMonitorEvent extends AnalyticsEvent {

    public LogTimeMonitorEvent() {
        super("log_time_monitor", new Bundle());
    }

    public LogTimeMonitorEvent setCollectionNum(int collectionNum) {
        bundle.putInt("collection_num", collectionNum);
        return this;
    }

    /**
     * cost_time takes an int, so a duration held as a long must be narrowed by the caller before
     * this call.
     */
    public LogTimeMonitorEvent setCostTime(int costTime) {
        bundle.putInt("cost_time", costTime);
        return this;
    }

    public LogTimeMonitorEvent setPicNum(int picNum) {
        bundle.putInt("pic_num", picNum);
        return this;
    }

    public LogTimeMonitorEvent setState(String state) {
        bundle.putString("state", state);
        return this;
    }

    public LogTimeMonitorEvent setType(String type) {
        bundle.putString("type", type);
        return this;
    }

}
