/*
 * Builds the memory_monitor event: the constructor passes the name and an empty Bundle to
 * AnalyticsEvent, and six chained setters each store one int memory figure in the inherited
 * bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class MemoryMonitorEvent extends AnalyticsEvent {

    public MemoryMonitorEvent() {
        super("memory_monitor", new Bundle());
    }

    /**
     * All figures are ints, so a long byte count must be scaled or narrowed by the caller first;
     * no unit is fixed here.
     */
    public MemoryMonitorEvent setMemoryAvlAbn(int memoryAvlAbn) {
        bundle.putInt("memory_avl_abn", memoryAvlAbn);
        return this;
    }

    public MemoryMonitorEvent setMemoryAvlPic(int memoryAvlPic) {
        bundle.putInt("memory_avl_pic", memoryAvlPic);
        return this;
    }

    public MemoryMonitorEvent setMemoryFreeAbn(int memoryFreeAbn) {
        bundle.putInt("memory_free_abn", memoryFreeAbn);
        return this;
    }

    public MemoryMonitorEvent setMemoryFreePic(int memoryFreePic) {
        bundle.putInt("memory_free_pic", memoryFreePic);
        return this;
    }

    public MemoryMonitorEvent setMemoryMax(int memoryMax) {
        bundle.putInt("memory_max", memoryMax);
        return this;
    }

    public MemoryMonitorEvent setMemoryRemain(int memoryRemain) {
        bundle.putInt("memory_remain", memoryRemain);
        return this;
    }
}
