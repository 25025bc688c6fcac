/*
 * Runnable that starts an InProgressView entrance animation with the held Activity: showEnterAnim
 * for type 0 and showEnterAnimTwo for any other type.
 */
package com.minovex.game.mobile.widget;

import android.app.Activity;

public final class InProgressViewRunnable implements Runnable {

    public final int type;

    public final InProgressView inProgressView;
    public final Activity activity;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                InProgressView.showEnterAnim(this.inProgressView, this.activity);
                return;
            default:
                InProgressView.showEnterAnimTwo(this.inProgressView, this.activity);
                return;
        }
    }

    /**
     * Type is the last argument. Only 0 reaches showEnterAnim, and every nonzero value behaves
     * like 1.
     */
    public InProgressViewRunnable(InProgressView inProgressView, Activity activity, int type) {
        this.type = type;
        this.inProgressView = inProgressView;
        this.activity = activity;
    }
}
