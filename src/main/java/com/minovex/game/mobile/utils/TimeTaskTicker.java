/*
 * On each timer tick, ignores the tick count and calls TimeUtil.notifyCountdown for every event id
 * in expireTimes.
 */
package com.minovex.game.mobile.utils;

import io.reactivex.functions.Consumer;

public final class TimeTaskTicker implements Consumer<Long> {
    @Override
    public void accept(Long aLong) throws Exception {
        for (String key : TimeUtil.expireTimes.keySet()){
            TimeUtil.notifyCountdown(key);
        }
    }
}
