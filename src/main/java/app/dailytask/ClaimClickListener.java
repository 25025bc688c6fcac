/*
 * Plain claim handler for DailyRewardDialog: a click grants the base reward through claimReward
 * and reports the click.
 */
package app.dailytask;

import android.view.View;

import app.ui2.ThrottledClickListener;

import com.minovex.game.mobile.utils.EventReporter;

public final class ClaimClickListener extends ThrottledClickListener {
    public final DailyRewardDialog dialog;

    public ClaimClickListener(final DailyRewardDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onMultiClick(final View view) {
        DailyRewardDialog.claimReward(dialog);
        EventReporter.sendEventBtnClick("claim_btn", "daily_reward_dlg");
    }

    /**
     * Left empty so the click itself plays no sound; claimReward plays the gem sound instead.
     */
    @Override
    public void playSound() {
    }
}
