/*
 * Runs one animation step on a HighestScorePlugin's bound views, with the step chosen by the type
 * fixed at construction. Types 1 and 2 are meant to follow each other: 1 grows the score text to
 * 1.1 and fades it in, and 2 settles it back to 1.0. Type 3 delegates to the score view's own
 * shining animation. Any unmatched type fades the whole root out and hands the animator a listener
 * built from the same plugin.
 */
package app.game;

import android.animation.ObjectAnimator;
import android.view.View;

public final class PuzzleAnimRunnable implements Runnable {
    public final int type;
    public final HighestScorePlugin target;

    public PuzzleAnimRunnable(HighestScorePlugin highestScorePlugin, int type) {
        this.type = type;
        this.target = highestScorePlugin;
    }

    @Override
    public final void run() {
        HighestScorePlugin highestScorePlugin = this.target;
        // Only 0 to 3 pick a named step; every other value, negatives included, lands in the
        // default fade-out.
        switch (this.type) {
            case 0:
                highestScorePlugin.binding.animHighestCore.setVisibility(View.VISIBLE);
                highestScorePlugin.binding.animHighestCore.playAnimation();
                return;
            case 1:
                // The three animators are started back to back, so they run together. Scale X and
                // Y go from 0 to 1.1 while alpha goes from 0 to 1, all over 300 ms, so the text
                // pops in slightly oversized.
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(highestScorePlugin.binding.tvHighestScore, View.SCALE_X, 0.0f, 1.1f);
                scaleXAnim.setDuration(300);
                scaleXAnim.start();
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(highestScorePlugin.binding.tvHighestScore, View.SCALE_Y, 0.0f, 1.1f);
                scaleYAnim.setDuration(300);
                scaleYAnim.start();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(highestScorePlugin.binding.tvHighestScore, View.ALPHA, 0.0f, 1.0f);
                objectAnimator.setDuration(300);
                objectAnimator.start();
                return;
            case 2:
                // Starts at 1.1, the value step 1 ends on, and shrinks to 1.0 over 250 ms. Run
                // without step 1 first, the view jumps to 1.1 before settling. Alpha is left as it
                // is.
                ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(highestScorePlugin.binding.tvHighestScore, View.SCALE_X, 1.1f, 1.0f);
                scaleXAnim2.setDuration(250);
                scaleXAnim2.start();
                ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(highestScorePlugin.binding.tvHighestScore, View.SCALE_Y, 1.1f, 1.0f);
                scaleYAnim2.setDuration(250);
                scaleYAnim2.start();
                return;
            case 3:
                highestScorePlugin.binding.tvHighestScore.startShiningAnim();
                return;
            default:
                // Fades the bound root from opaque to clear over 250 ms. The listener built from
                // the plugin receives this animator's lifecycle events.
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(highestScorePlugin.binding.getRoot(), View.ALPHA, 1.0f, 0.0f);
                objectAnimator2.setDuration(250);
                objectAnimator2.addListener(new PopupAnimatorListener(highestScorePlugin));
                objectAnimator2.start();
                return;
        }
    }
}
