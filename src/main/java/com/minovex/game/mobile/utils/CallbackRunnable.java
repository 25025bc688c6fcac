/*
 * Runs a stored Kotlin callback when executed, with extra work chosen by an integer kind fixed at
 * construction. Kinds 7, 8 and 9 first post a new GetGemEvent to the default EventBus and then
 * invoke the callback. Kinds 0, 1 and 10 only invoke it, and kind 6 is the one case that checks
 * the callback for null before invoking.
 */
package com.minovex.game.mobile.utils;

import org.greenrobot.eventbus.EventBus;
import app.data.GetGemEvent;
import app.reward.PropFlyView;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {

    public final int kind;

    public final Function0 callback;

    /**
     * Arguments come callback first and kind second, the reverse of the field order.
     */
    public CallbackRunnable(Function0 function0, int kind) {
        this.kind = kind;
        this.callback = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function0 function0 = this.callback;
        // Any other kind does nothing.
        switch (this.kind) {
            case 0:
                function0.invoke();
                break;
            case 1:
                function0.invoke();
                break;
            case 6:
                // reads PropFlyView's static field so the class is initialised
                Object ignored = PropFlyView.Companion;
                if (function0 != null) {
                    function0.invoke();
                    break;
                }
                break;
            // The event is posted before the callback runs.
            case 7:
                EventBus.getDefault().post(new GetGemEvent());
                function0.invoke();
                break;
            case 8:
                EventBus.getDefault().post(new GetGemEvent());
                function0.invoke();
                break;
            case 9:
                EventBus.getDefault().post(new GetGemEvent());
                function0.invoke();
                break;
            case 10:
                function0.invoke();
                break;
        }
    }
}
