/*
 * Animator update listener that, on each update, passes the ValueAnimator to GameStrokeImageView
 * with the held view: type 0 updates stroke progress, and any other type updates stroke alpha.
 */
package com.minovex.game.mobile.widget;

import android.animation.ValueAnimator;

public final class StrokeImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;

    public final GameStrokeImageView imageView;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                GameStrokeImageView.updateStrokeProgress(this.imageView, valueAnimator);
                return;
            default:
                GameStrokeImageView.updateStrokeAlpha(this.imageView, valueAnimator);
                return;
        }
    }

    /**
     * Type is fixed at construction, so a single instance only ever drives one of the two updates.
     */
    public StrokeImageAnimatorListener(GameStrokeImageView gameStrokeImageView, int type) {
        this.type = type;
        this.imageView = gameStrokeImageView;
    }
}
