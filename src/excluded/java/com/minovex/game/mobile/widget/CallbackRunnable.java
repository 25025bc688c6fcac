/*
 * Runnable that hands its stored ClickCallback to one of two InProgressView showProgressView
 * helpers, chosen by type.
 */
package com.minovex.game.mobile.widget;

import app.core.ClickCallback;

public final class CallbackRunnable implements Runnable {

    /**
     * 0 picks the $2 helper, and every other value picks the $5 helper.
     */
    public final int type;

    public final ClickCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                InProgressView$showProgressView$2.invokeCallback$lambda$1(this.callback);
                return;
            default:
                InProgressView$showProgressView$5.invokeCallback$lambda$0(this.callback);
                return;
        }
    }

    public CallbackRunnable(ClickCallback clickCallback, int type) {
        this.type = type;
        this.callback = clickCallback;
    }
}
