/*
 * Packs the "chip_split" event. Besides the chip count, it carries a cost time, device memory, OS
 * version and two String flags. Each chained setter writes one key into the inherited bundle.
 */
package app.analytics.event;

import android.os.Bundle;

public class ChipSplitEvent extends AnalyticsEvent {

    public ChipSplitEvent() {
        super("chip_split", new Bundle());
    }

    public ChipSplitEvent setChipNum(int chipNum){
        bundle.putInt("chip_num", chipNum);
        return this;
    }
    public ChipSplitEvent setCostTime(int costTime){
        bundle.putInt("cost_time", costTime);
        return this;
    }
    /**
     * is_1024 and is_exit are passed as Strings, so the caller decides how they are spelled.
     */
    public ChipSplitEvent setIs1024(String is1024){
        bundle.putString("is_1024", is1024);
        return this;
    }
    public ChipSplitEvent setDeviceMemory(int deviceMemory){
        bundle.putInt("device_memory", deviceMemory);
        return this;
    }
    public ChipSplitEvent setOsVersion(int osVersion){
        bundle.putInt("os_version", osVersion);
        return this;
    }
    public ChipSplitEvent setIsExit(String isExit){
        bundle.putString("is_exit", isExit);
        return this;
    }
}
