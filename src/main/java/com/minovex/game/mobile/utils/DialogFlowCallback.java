/*
 * A two-step Kotlin Function0 callback for the end-of-game flow. A state-0 instance asks
 * GameCompleteHelper to check remaining dialogs, passing a new state-1 instance bound to the same
 * activity as the continuation.
 */
package com.minovex.game.mobile.utils;

import com.minovex.game.mobile.base.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogFlowCallback implements Function0<Unit> {
    public final int state;
    public final BaseActivity activity;

    public DialogFlowCallback(BaseActivity activity, int state) {
        this.state = state;
        this.activity = activity;
    }

    // state 0 checks remaining dialogs and then runs state 1, which completes the animation
    @Override
    public final Unit invoke() {
        switch (this.state) {
            case 0:
                BaseActivity activity = this.activity;
                GameCompleteHelper.INSTANCE.checkRemainDialogs(activity, new DialogFlowCallback(activity, 1));
                return Unit.INSTANCE;
            // Any state other than 0, not just 1, lands here and finishes the animation.
            default:
                GameCompleteHelper.INSTANCE.animationComplete(this.activity);
                return Unit.INSTANCE;
        }
    }
}
