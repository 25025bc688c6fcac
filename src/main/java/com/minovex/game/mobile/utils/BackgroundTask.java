/*
 * Checks, when run, whether a user is idling on the library or daily screen without ever having
 * started a game, and if so reports a "still no start" analytics event for the seconds mark it was
 * built with. GlobalState is read only when run executes, not when the task is built, so the
 * outcome depends on when the runnable fires.
 */
package com.minovex.game.mobile.utils;

import com.minovex.game.mobile.func.game.bean.GlobalState;

import app.analytics.event.StillNoStartT30Event;
import app.analytics.event.StillNoStartT40Event;
import app.analytics.event.StillNoStartT50Event;
import app.analytics.event.StillNoStartT60Event;
import app.analytics.event.StillNoStartT90Event;
import app.analytics.event.StillNoStartT150Event;
import app.analytics.event.StillNostartT120Event;

import app.modules.AnalyzeModule;

/**
 * Behaviour depends on type; for type 0, the one kept, timestamp is a seconds mark. Type 1 (the
 * Facebook auto-event setting) and the other types (InMobi) are cut: they call SDK internals that
 * no file holds.
 */
public final class BackgroundTask implements  Runnable {

    @Override
    public final void run() {
        long timestamp = this.timestamp;
        switch (type) {
            case 0:
                // All three must hold: the user is on the library or daily screen, the last scroll
                // there was more than 100 ms ago, and no game has ever been entered.
                if ((GlobalState.isInLibraryFragment || GlobalState.isInDailyFragment) &&
                        System.currentTimeMillis() - GlobalState.lastScrollTimeInLibraryOrDaily > 100 &&
                        !GlobalState.everEntryGame){
                    // Each listed mark has its own event class; a mark outside the list, such as
                    // 45, passes the gate above yet sends nothing.
                    if (timestamp == 30){
                        AnalyzeModule.sendEvent(new StillNoStartT30Event());
                    }else if (timestamp == 40){
                        AnalyzeModule.sendEvent(new StillNoStartT40Event());
                    }else if (timestamp == 50){
                        AnalyzeModule.sendEvent(new StillNoStartT50Event());
                    }else if (timestamp == 60){
                        AnalyzeModule.sendEvent(new StillNoStartT60Event());
                    }else if (timestamp == 90){
                        AnalyzeModule.sendEvent(new StillNoStartT90Event());
                    }else if (timestamp == 120){
                        AnalyzeModule.sendEvent(new StillNostartT120Event());
                    }else if (timestamp == 150){
                        AnalyzeModule.sendEvent(new StillNoStartT150Event());
                    }
                }
                return;
        }
    }
    public final int type;
    public final long timestamp;

    public BackgroundTask(long time_stamp, int type) {
        super();
        this.type = type;
        this.timestamp = time_stamp;
    }
}
