/*
 * ClickCallback that forwards the boolean result, together with the held GuidePicsView and
 * BaseActivity, to one of two GuidePicsView lambdas: the showPic one for type 0 and the
 * showSwipeLeftPic one otherwise.
 */
package com.minovex.game.mobile.widget;

import com.minovex.game.mobile.base.BaseActivity;

import app.core.ClickCallback;

public final class GuidePicsCallback implements ClickCallback {

    public final int type;

    public final GuidePicsView guidePicsView;
    public final BaseActivity activity;

    @Override // app.core.ClickCallback
    public final void callback(boolean result) {
        switch (this.type) {
            case 0:
                GuidePicsView.showPic$lambda$7(this.guidePicsView, this.activity, result);
                return;
            default:
                GuidePicsView.showSwipeLeftPic$lambda$14(this.guidePicsView, this.activity, result);
                return;
        }
    }

    public GuidePicsCallback(GuidePicsView guidePicsView, BaseActivity activity, int type) {
        this.type = type;
        this.guidePicsView = guidePicsView;
        this.activity = activity;
    }
}
