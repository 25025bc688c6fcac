/*
 * Counts the dialog's claim text up from the number currently displayed by gemProgress. When the
 * count ends, gem rewards also update daily task progress. The lock frame then fades out, after
 * which a TaskDispatchRunnable of kind 12 runs with the dialog.
 */
package app.dailytask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import anim.AnimUtils;
import app.claim.TextCountUpdater;
import app.config2.DailyTaskManager;
import app.eventdispatch.TaskDispatchRunnable;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;

//宝石数量变化动画
public final class GemCountAnimator implements Runnable
{
    public final DailyBonusDialog dialog;
    public final int gemProgress;
    public final int gemCount;

    public GemCountAnimator(DailyBonusDialog dialog, int gemProgress, int gemCount)
    {
        this.dialog = dialog;
        this.gemProgress = gemProgress;
        this.gemCount = gemCount;
    }

    @Override
    public void run()
    {
        // Example: a displayed count of 20 and a gemProgress of 5 animate the text from 20 to 25.
        int gemCountPrev = this.dialog.displayedCount;
        int gemCountNext = this.gemProgress + gemCountPrev;
        RubikTextView countView = this.dialog.binding.claimText;
        // Writes gemCountNext as plain text when the animation ends, so the label settles on the
        // exact target.
        TextSetterListener textSetter = new TextSetterListener(countView, gemCountNext);

        AnimatorListenerAdapter listener = new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                super.onAnimationEnd(animation);
                // Hint rewards skip the daily task gem progress update but still fade the lock
                // frame.
                if (!GemCountAnimator.this.dialog.isHint)
                {
                    DailyTaskManager.INSTANCE.gemUpdateProgress((BaseActivity) dialog.getActivity(), GemCountAnimator.this.gemProgress);
                }

                // Fades the lock frame to transparent over 600 ms, and the dispatch runs only
                // after the fade ends.
                AnimUtils.animateAlpha(GemCountAnimator.this.dialog.binding.lockFrame, 0.0F, 600L)
                    .withEndAction(new TaskDispatchRunnable(GemCountAnimator.this.dialog, 12));
            }
        };

        ValueAnimator va = ValueAnimator.ofInt(new int[]{gemCountPrev, gemCountNext});
        // Duration is 100 ms per gem, for example 600 ms for a gemCount of 6; a gemCount of 0
        // gives zero duration.
        va.setDuration(100L * gemCount);
        va.addUpdateListener(new TextCountUpdater(countView, gemCountNext, 2));
        // Added before the fade listener, so the final number is written before the
        // end-of-animation work starts.
        va.addListener(textSetter);
        va.addListener(listener);
        va.start();
    }
}
