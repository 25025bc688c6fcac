/*
 * Runnable that places a GamePopUpGuideView relative to a target View, above it for type 0 and
 * below it for any other type, passing the stored offset through unchanged.
 */
package com.minovex.game.mobile.widget;

import android.view.View;

public final class GamePopUpGuideRunnable implements Runnable {

    public final int type;

    public final View target;
    public final GamePopUpGuideView guideView;
    /**
     * Passed as is to the show method; that method decides its unit and sign.
     */
    public final float offset;

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        float offset = this.offset;
        GamePopUpGuideView guideView = this.guideView;
        View target = this.target;
        switch (type) {
            case 0:
                GamePopUpGuideView.showAboveTarget(target, guideView, offset);
                return;
            default:
                GamePopUpGuideView.showBelowTarget(target, guideView, offset);
                return;
        }
    }

    /**
     * Unlike the field order, type is the last argument here. All four values are fixed at
     * construction because every field is final.
     */
    public GamePopUpGuideRunnable(View target, GamePopUpGuideView guideView, float offset, int type) {
        this.type = type;
        this.target = target;
        this.guideView = guideView;
        this.offset = offset;
    }
}
