/*
 * Decides what happens when a ChallengeBonusDialog count-up ends: the hint pass hands over to the
 * gem pass, and the gem pass finishes the dialog.
 */
package app.dailytask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.config2.DailyTaskManager;
import app.eventdispatch.TaskDispatchRunnable;
import com.minovex.game.mobile.base.BaseActivity;
import anim.AnimUtils;

public final class RewardAnimEndListener extends AnimatorListenerAdapter {
    public final RewardCounterAnimator counterAnimator;

    public RewardAnimEndListener(RewardCounterAnimator counterAnimator) {
        this.counterAnimator = counterAnimator;
    }

    /**
     * In the gem pass it records the gem amount as daily-task progress, runs claimCallback if it
     * is set, then fades the root out over 600 ms and ends by running a TaskDispatchRunnable with
     * the dialog and 13. The host activity must be a BaseActivity, or the cast throws.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RewardCounterAnimator counter = this.counterAnimator;
        // 计数的动画播完了
        ChallengeBonusDialog dialog = counter.dialog;
        // 飘带点的view移除
        if (counter.withDelayLoop) {
            // In the hint pass it waits 300 ms, then removes the fly view and starts the gem pass.
            dialog.binding.rootLayout.postDelayed(new RemoveRewardViewRunnable(this), 300);
        } else {
            // 记录任务进度，并刷新
            DailyTaskManager.Companion.gemUpdateProgress((BaseActivity) dialog.getActivity(),
                    counter.increment);
            // 执行该dialog的外部回调
            if (dialog.claimCallback != null)
                dialog.claimCallback.callback();
            // 隐藏整个dialog，动画隐藏！
            AnimUtils.fadeTo(dialog.binding.rootLayout, 0, 600)
                    .withEndAction(new TaskDispatchRunnable(dialog, 13));
        }
    }
}
