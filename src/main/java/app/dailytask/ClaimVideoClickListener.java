/*
 * Bonus claim handler for DailyRewardDialog that can triple the reward through a rewarded video. A
 * non-VIP click with no hint ad ready falls back to claimReward, the same plain claim the other
 * button uses. Otherwise the video starts, and its job is kept in dialog.pendingTask so that
 * onDestroy can cancel it. Completion credits the wallet and sets rewardClaimed. The close
 * callback then either flies the tripled gems or, when nothing was claimed, re-checks the ad and
 * swaps in the plain button.
 */
package app.dailytask;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.RewardVideoAdListener;
import com.minovex.game.mobile.utils.UserWallet;

import org.greenrobot.eventbus.EventBus;

import app.data.GetGemEvent;
import app.sound2.SoundManager;
import app.ui2.ThrottledClickListener;
import billing.subscribe.VipManager;

public final class ClaimVideoClickListener extends ThrottledClickListener {
    public final DailyRewardDialog dialog;

    public ClaimVideoClickListener(final DailyRewardDialog dialog) {
        super(5000);
        this.dialog = dialog;
    }

    @Override
    public void onMultiClick(final View view) {
        // rewardClaimed is set only by a completed video, so after one this button does nothing.
        if (dialog.rewardClaimed) {
            return;
        }
        EventReporter.sendRewardBtnClick("claim_bonus_btn", "daily_reward_dlg", "daily_reward");

        // VIP users always take the video branch, even when hintReady is false.
        if (!dialog.hintReady && !VipManager.getInstance().isVIP()) {
            DailyRewardDialog.claimReward(dialog);
        }
        else {
            dialog.pendingTask = AdsUtil.showRewardVideo((AppCompatActivity)dialog.getActivity(), new RewardVideoAdListener() {
                @Override
                public void onADClose(final String s) {
                    super.onADClose(s);
                    final DailyRewardDialog addGemDialog = dialog;
                    // Closed without completion: if the window is still up, the bonus row is
                    // hidden and the plain button shown once no ad is left; with no window the
                    // dialog is simply closed and any exception from that is ignored.
                    if (!addGemDialog.rewardClaimed) {
                        if (addGemDialog.getDialog() != null && addGemDialog.getDialog().getWindow() != null) {
                            addGemDialog.hintReady = AdsUtil.isValid("hint", "claim_bonus");
                            if (!addGemDialog.hintReady) {
                                addGemDialog.binding.rewardRow.setVisibility(View.GONE);
                                addGemDialog.binding.amountText.setVisibility(View.VISIBLE);
                            }
                        }
                        else {
                            try {
                                addGemDialog.dismissAllowingStateLoss();
                            }
                            catch (final Exception ex) {}
                        }
                    }
                    else if (addGemDialog.getDialog() != null && addGemDialog.getDialog().getWindow() != null) {
                        SoundManager.Companion.getInstance().playGetGem();
                        // Only animates gems already credited in onRewardedVideoCompleted; the
                        // flight counts up from currentGems, not from the new wallet total.
                        addGemDialog.flyRewardGems(addGemDialog.rewardAmount * 3);
                    }
                    else {
                        try {
                            addGemDialog.dismissAllowingStateLoss();
                        }
                        catch (final Exception ex) {}
                    }
                }

                @Override
                public void onRewardedVideoCompleted(final String s) {
                    super.onRewardedVideoCompleted(s);
                    final DailyRewardDialog addGemDialog = dialog;
                    addGemDialog.rewardClaimed = true;
                    // The wallet is credited here, before the close callback animates it: a
                    // rewardAmount of 20 adds 60, so a wallet of 100 reaches 160.
                    final int rewardAmount = addGemDialog.rewardAmount * 3;
                    UserWallet.addGem(rewardAmount);
                    EventBus.getDefault().post(new GetGemEvent());
                    EventReporter.sendEventPropGetGem("daily_reward_dlg", rewardAmount, UserWallet.getGemNum(), null);
                }
            }, "claim_bonus");
        }
    }

    @Override
    public void playSound() {
        // The base click sound plays only while a hint ad is ready.
        if (dialog.hintReady) {
            super.playSound();
        }
    }
}
