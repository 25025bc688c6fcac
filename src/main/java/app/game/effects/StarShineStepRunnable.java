/*
 * Runs the shine image's fade-out as a chain of Runnables. Each instance holds one step, and the
 * shrink steps pass a new instance with the next step to withEndAction. Each follow-up therefore
 * runs on the UI thread once the 400 ms animation finishes. Nothing here restores scale or
 * visibility, so code that shows the view again must reset both.
 */
package app.game.effects;

import android.view.View;

import com.minovex.game.mobile.widget.BezierInterpolator;

/**
 * Each step either runs a 400 ms ease-in-out shrink that posts the next step when it ends, or
 * hides the view. The chains are 1→3, 2→6, 4→0 and 5→7.
 */
public final class StarShineStepRunnable implements Runnable {
    public final int step;
    public final AnimatedImageView shineView;

    public StarShineStepRunnable(AnimatedImageView shineView, int step) {
        this.step = step;
        this.shineView = shineView;
    }

    @Override
    public final void run() {
        AnimatedImageView animatedImageView = this.shineView;
        switch (step) {
            case 6: {
                animatedImageView.animating = false;
                animatedImageView.setVisibility(View.GONE);
                break;
            }
            case 5: {
                animatedImageView.animate().scaleX(0.0f).scaleY(0.0f).setInterpolator(BezierInterpolator.easeInOut()).setDuration(400L).withEndAction(new StarShineStepRunnable(animatedImageView, 7)).start();
                break;
            }
            case 4: {
                animatedImageView.animate().scaleX(0.0f).scaleY(0.0f).setInterpolator(BezierInterpolator.easeInOut()).setDuration(400L).withEndAction(new StarShineStepRunnable(animatedImageView, 0)).start();
                break;
            }
            // Ends the chain started at step 1: hides the view but leaves animating as it was.
            case 3: {
                animatedImageView.setVisibility(View.GONE);
                break;
            }
            case 2: {
                animatedImageView.animate().scaleX(0.0f).scaleY(0.0f).setInterpolator(BezierInterpolator.easeInOut()).setDuration(400L).withEndAction(new StarShineStepRunnable(animatedImageView, 6)).start();
                break;
            }
            case 1: {
                // Shrinks to 0.01 rather than 0, unlike the other shrink steps.
                animatedImageView.animate().scaleX(0.01f).scaleY(0.01f).setInterpolator(BezierInterpolator.easeInOut()).setDuration(400L).withEndAction(new StarShineStepRunnable(animatedImageView, 3)).start();
                break;
            }
            case 0: {
                animatedImageView.animating = false;
                animatedImageView.setVisibility(View.GONE);
                break;
            }
            // Also handles step 7, the end of the chain started at step 5.
            default: {
                animatedImageView.animating = false;
                animatedImageView.setVisibility(View.GONE);
            }
        }
    }
}
