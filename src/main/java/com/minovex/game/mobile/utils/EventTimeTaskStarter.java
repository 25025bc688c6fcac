package com.minovex.game.mobile.utils;

/**
 * Registers an event's end time for the countdown ticker and starts the ticker at the rate its
 * text needs: hourly while a day or more remains ("1d 1h"), every minute while an hour or more
 * remains ("1h 1m"), every second below that ("1m 1s").
 */
public final class EventTimeTaskStarter implements Runnable {
    private final String eventId;
    private final long endTime;

    public EventTimeTaskStarter(String eventId, long endTime) {
        this.eventId = eventId;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        TimeUtil.expireTimes.put(eventId, endTime);
        long remaining = endTime - System.currentTimeMillis();
        int level;
        if (remaining >= 24L * 60 * 60 * 1000) {
            level = 0;
        } else if (remaining >= 60L * 60 * 1000) {
            level = 1;
        } else {
            level = 2;
        }
        TimeUtil.startTimer(level);
    }
}
