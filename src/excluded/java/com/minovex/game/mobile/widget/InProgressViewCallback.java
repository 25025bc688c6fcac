/*
 * ClickCallback that routes the boolean result, with the held InProgressView and Activity, to
 * disMoveTwo when type is 0 and to disMoveOne for any other type.
 */
package com.minovex.game.mobile.widget;

import android.app.Activity;

import app.core.ClickCallback;

public final class InProgressViewCallback implements ClickCallback {

    public final int type;

    public final InProgressView inProgressView;
    public final Activity activity;

    @Override // app.core.ClickCallback
    public final void callback(boolean result) {
        switch (this.type) {
            case 0:
                InProgressView.disMoveTwo(this.inProgressView, this.activity, result);
                return;
            default:
                InProgressView.disMoveOne(this.inProgressView, this.activity, result);
                return;
        }
    }

    /**
     * Type 0 maps to the "Two" method, not the "One" method, so choose values by the switch in
     * callback rather than by the method names.
     */
    public InProgressViewCallback(InProgressView inProgressView, Activity activity, int type) {
        this.type = type;
        this.inProgressView = inProgressView;
        this.activity = activity;
    }
}
