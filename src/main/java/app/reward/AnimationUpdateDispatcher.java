/*
 * Forwards each animator frame to one ParticleRewardView update method chosen by kind. Kind 0 goes
 * to spread, 1 to fade-in, 2 and 3 to the two element-scale updates, 4 to fade-out, and 5 or any
 * other value to gather.
 */
package app.reward;

import android.animation.ValueAnimator;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final ParticleRewardView owner;

    public AnimationUpdateDispatcher(ParticleRewardView view, int kind) {
        this.kind = kind;
        this.owner = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ParticleRewardView view = this.owner;
        switch (this.kind) {
            case 0:
                view.onSpreadUpdate(animation);
                break;
            case 1:
                view.onFadeInUpdate(animation);
                break;
            case 2:
                view.updateElementScaleAlt(animation);
                break;
            case 3:
                view.updateElementScale(animation);
                break;
            case 4:
                view.onFadeOutUpdate(animation);
                break;
            // Any kind above 4, or a negative kind, falls through to the gather update.
            default:
                view.onGatherUpdate(animation);
        }

    }
}
