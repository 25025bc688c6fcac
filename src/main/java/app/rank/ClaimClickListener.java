/*
 * Handles the claim button of a rank reward dialog. It plays the reward animation with the
 * dialog's hint count, credits those hints to the wallet, then reports the new hint total and the
 * click. playSound has an empty body.
 */
package app.rank;

import android.view.View;

import app.ui2.ThrottledClickListener;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.UserWallet;

public final class ClaimClickListener extends ThrottledClickListener {

    public final RankRewardDialog owner;

    public ClaimClickListener(RankRewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onMultiClick(View v) {
        owner.playRewardAnimation(owner.hintCount, true);
        UserWallet.addHint(owner.hintCount);
        EventReporter.sendEventPropGetHint("challenge_bonus_dlg", owner.hintCount, UserWallet.getHintNum(), null);
        EventReporter.sendEventBtnClick("claim_btn", "challenge_bonus_dlg");
    }

    @Override
    public void playSound() {

    }
}
