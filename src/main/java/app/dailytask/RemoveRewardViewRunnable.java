/*
 * Runs 300 ms after the hint count-up ends. It removes that pass's fly view from the root, reports
 * the gem event, and starts the gem payout pass on the same dialog.
 */
package app.dailytask;

import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.UserWallet;

public final class RemoveRewardViewRunnable implements Runnable {
    public final RewardAnimEndListener listener;

    public RemoveRewardViewRunnable(RewardAnimEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 移除动画的view
        RewardCounterAnimator counter = listener.counterAnimator;
        counter.dialog.binding.rootLayout.removeView(counter.flyIcon);
        // 记录reward增加后的数量
        EventReporter.sendEventPropGetGem("challenge_bonus_dlg", listener.counterAnimator.dialog.gemCount, UserWallet.getGemNum(), null);
        // The gem event is sent before the gems animate, and it reports whatever gem total the
        // wallet holds at that moment.
        ChallengeBonusDialog dialog = listener.counterAnimator.dialog;
        // 播放reward增加的动画
        dialog.animateReward(dialog.gemCount, false);
    }
}
