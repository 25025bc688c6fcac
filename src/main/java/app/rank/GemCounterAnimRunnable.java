/*
 * Counts the dialog's corner counter up by a reward amount and decides what follows when that
 * count-up ends. run drives a ValueAnimator whose frames go to a TextCountUpdater, while
 * CounterTextListener pins the final value and AnimEndListener continues the sequence. When
 * delayed is set, which is the hint claim, a runnable 300 ms later removes the flying view,
 * switches the counter to the gem balance and icon, credits the dialog's gems and replays the
 * reward animation for them. Otherwise daily task progress is updated and the container fades out
 * before a task dispatcher runs.
 */
package app.rank;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import anim.AnimUtils;
import app.background.TaskDispatcher;
import app.claim.TextCountUpdater;
import app.config2.DailyTaskManager;
import app.reward.PropFlyView;
import app.res.DrawableIds;
import com.minovex.game.mobile.base.BaseActivity;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.UserWallet;

public final class GemCounterAnimRunnable implements Runnable {

    public final RankRewardDialog dialog;
    public final int startCount;
    /**
     * Holds the showTip flag from playRewardAnimation. At the end of the count-up it chooses the
     * gem follow-up over the fade-out.
     */
    public final boolean delayed;
    public final PropFlyView rewardView;
    public final int gemDelta;

    public GemCounterAnimRunnable(RankRewardDialog dialog, int realRewardInGem, int startCount, boolean delayed, PropFlyView rewardView) {
        this.dialog = dialog;
        gemDelta = realRewardInGem;
        this.startCount = startCount;
        this.delayed = delayed;
        this.rewardView = rewardView;
    }

    @Override
    public void run() {

        int currentValue = dialog.displayedCount;
        final int newValue = currentValue + gemDelta;
        ValueAnimator anim = ValueAnimator.ofInt(currentValue, newValue);
        // The duration grows by 100 ms per unit of startCount, so 10 gives one second.
        // playRewardAnimation passes the hint count, or a fixed 10 for gems.
        anim.setDuration(startCount * 100L);
        anim.addUpdateListener(new TextCountUpdater(dialog.binding.gemCount, newValue, 6));
        AnimEndListener animListener = new AnimEndListener(this);
        anim.addListener(new CounterTextListener(dialog.binding.gemCount, newValue));
        anim.addListener(animListener);
        anim.start();

    }

    private static final class AnimEndListener extends AnimatorListenerAdapter {
        private final GemCounterAnimRunnable runnable;

        AnimEndListener(GemCounterAnimRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            final RankRewardDialog dialog = runnable.dialog;
            if (runnable.delayed) {
                dialog.binding.container.postDelayed(new GemRefreshRunnable(this), 300);
            } else {
                DailyTaskManager.INSTANCE.gemUpdateProgress(((BaseActivity) (dialog.getActivity())), runnable.gemDelta);
                AnimUtils.animateAlpha(dialog.binding.container, 0, 600).withEndAction(new TaskDispatcher(dialog, 11));
            }
        }

        private static final class GemRefreshRunnable implements Runnable {
            private final AnimEndListener listener;

            GemRefreshRunnable(AnimEndListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {

                GemCounterAnimRunnable runnable = listener.runnable;
                RankRewardDialog dialog = runnable.dialog;
                dialog.binding.container.removeView(runnable.rewardView);
                dialog.displayedCount = UserWallet.getGemNum();
                dialog.binding.gemCount.setText(String.valueOf(dialog.displayedCount));
                dialog.binding.gemIcon.setImageResource(DrawableIds.ic_gem_entrance);

                // Gems are credited only here, after the hint count-up. The follow-up call passes
                // showTip false, so its count-up ends in the fade-out branch instead of repeating
                // this step.
                UserWallet.addGemAndRefresh(dialog.gemCount);
                EventReporter.sendEventPropGetGem("challenge_bonus_dlg", dialog.gemCount, UserWallet.getGemNum(), null);

                dialog.playRewardAnimation(dialog.gemCount, false);
            }
        }
    }
}
