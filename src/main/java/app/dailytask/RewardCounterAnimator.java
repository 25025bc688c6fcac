/*
 * Count-up step of a ChallengeBonusDialog payout. When run, it animates the counter from
 * startValue to startValue + increment at 100 ms per step, then hands the end of the animation to
 * CountTextListener and RewardAnimEndListener.
 */
package app.dailytask;

import android.animation.ValueAnimator;
import android.widget.TextView;

import app.claim.DeferredTask;
import app.claim.TextCountUpdater;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import app.reward.PropFlyView;

public final class RewardCounterAnimator implements Runnable {
    public final ChallengeBonusDialog dialog;
    public final int startValue;
    public final int increment;
    public final int steps;
    public final TextView counterView;
    /**
     * True for the hint pass; it chooses the hint-to-gem hand-off in RewardAnimEndListener and the
     * deferred tasks posted in run.
     */
    public final boolean withDelayLoop;
    public final PropFlyView flyIcon;

    public RewardCounterAnimator(ChallengeBonusDialog dialog, int startValue, int increment, int steps,
                                 RubikTextView counterView, boolean withDelayLoop, PropFlyView flyIcon) {
        this.dialog = dialog;
        this.startValue = startValue;
        this.increment = increment;
        this.steps = steps;
        this.counterView = counterView;
        this.withDelayLoop = withDelayLoop;
        this.flyIcon = flyIcon;
    }

    @Override
    public void run() {
        int endValue = startValue + increment;
        RewardAnimEndListener endListener = new RewardAnimEndListener(this);
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        // The duration grows with steps: 3 steps give 300 ms and the fixed 10 gem steps give 1000
        // ms. Zero steps make the counter jump straight to the end value.
        animator.setDuration(100L * steps);
        animator.addUpdateListener(new TextCountUpdater(counterView, endValue, 3));
        animator.addListener(new CountTextListener(counterView, endValue));
        // CountTextListener is added first, so the exact final number is written before the end
        // listener moves on.
        animator.addListener(endListener);
        animator.start();
        if (withDelayLoop) {
            // One DeferredTask is posted per step, 100 ms apart starting at 0, keeping pace with
            // the count-up; 3 steps post at 0, 100 and 200 ms.
            for (int i = 0; i < steps; i++) {
                dialog.binding.rootLayout.postDelayed(new DeferredTask(3), 100 * i);
            }
        }
    }
}
