/*
 * Claim handler for ChallengeBonusDialog. It starts the hint payout pass with the dialog's hint
 * amount, reports the hint event with the current wallet hint total, hides the title and reports
 * the click. The gem pass follows from the animation chain, and the empty playSound keeps the tap
 * silent.
 */
package app.dailytask;

import android.view.View;

import app.ui2.ThrottledClickListener;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.UserWallet;

public final class ClaimClickListener2 extends ThrottledClickListener {
    public final ChallengeBonusDialog dialog;

    public ClaimClickListener2(ChallengeBonusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMultiClick(View v) {
        int reward = dialog.hintCount;
        dialog.animateReward(reward, true);
        EventReporter.sendEventPropGetHint("challenge_bonus_dlg", reward, UserWallet.getHintNum(), null);
        dialog.binding.tvTitle.setVisibility(View.GONE);
        EventReporter.sendEventBtnClick("claim_btn", "challenge_bonus_dlg");
    }

    @Override
    public void playSound() {
        // 什么也不做
    }
}
