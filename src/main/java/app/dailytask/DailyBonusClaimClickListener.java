/*
 * Handles the claim button of the daily bonus dialog. When an ad is available or the user is VIP,
 * it shows a rewarded video. Completing the video credits twice the dialog's gem count as hints or
 * gems. Closing the video either animates the reward or rechecks ad availability. Otherwise the
 * plain reward is claimed at once. The dialog's claimed flag is set on completion, read on close,
 * and blocks any later claim.
 */
package app.dailytask;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.data.GetGemEvent;
import app.sound2.SoundManager;
import app.ui2.ThrottledClickListener;
import billing.subscribe.VipManager;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.RewardVideoAdListener;
import com.minovex.game.mobile.utils.UserWallet;
import org.greenrobot.eventbus.EventBus;

//claim按钮
public final class DailyBonusClaimClickListener extends ThrottledClickListener
{
    public final DailyBonusDialog dialog;

    public DailyBonusClaimClickListener(DailyBonusDialog dialog)
    {
        // 5000 is handed to the base class, while the skip button uses the default constructor.
        super(5000);
        this.dialog = dialog;
    }

    @Override
    public void onMultiClick(View v)
    {
        // Once a claim has succeeded, every later click does nothing.
        if (dialog.claimed)
        {
            return;
        }

        // Reported before branching, so the click is counted on both the ad path and the plain
        // path.
        EventReporter.sendRewardBtnClick("claim_bonus_btn", "daily_bonus_dlg", "daily_bonus");
        // Without an available ad, non-VIP users get the plain reward directly
        if (dialog.claimAvailable || VipManager.getInstance().isVIP())
        {
            // The returned task is kept on the dialog as pendingTask, and the same "claim_bonus"
            // placement is used later to recheck availability.
            dialog.pendingTask = AdsUtil.showRewardVideo((AppCompatActivity) dialog.getActivity(), new RewardVideoAdListener()
            {
                @Override
                public void onADClose(String adPlacement)
                {
                    super.onADClose(adPlacement);
                    // claimed is set only in onRewardedVideoCompleted, so this branch runs only
                    // when the video finished before it was closed.
                    if (dialog.claimed)
                    {
                        // If the dialog has lost its window, it is dismissed allowing state loss,
                        // any exception is swallowed, and no animation is started.
                        if (dialog.getDialog() == null || dialog.getDialog().getWindow() == null)
                        {
                            try
                            {
                                dialog.dismissAllowingStateLoss();
                            }
                            catch (Exception ignored)
                            {
                            }
                            return;
                        }
                        SoundManager.Companion.getInstance().playGetGem();
                        // Animates the same doubled amount that was credited on completion, for
                        // example 10 for a gemCount of 5.
                        dialog.runRewardAnimation(dialog.gemCount * 2);
                    }
                    else
                    {
                        if (dialog.getDialog() == null || dialog.getDialog().getWindow() == null)
                        {
                            try
                            {
                                dialog.dismissAllowingStateLoss();
                            }
                            catch (Exception ignored)
                            {
                            }
                            return;
                        }
                        // Closed without completing: availability is rechecked for the next click.
                        // If no ad remains, the reward row is swapped for the plain amount text.
                        dialog.claimAvailable = AdsUtil.isValid("hint", "claim_bonus");
                        if (!dialog.claimAvailable)
                        {
                            dialog.binding.rewardRow.setVisibility(View.GONE);
                            dialog.binding.amountText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onRewardedVideoCompleted(String adPlacement)
                {
                    super.onRewardedVideoCompleted(adPlacement);
                    // Set before crediting, so onADClose takes the reward path and further clicks
                    // return early.
                    dialog.claimed = true;
                    // isHint decides whether the doubled amount goes to hints or gems, and each
                    // path sends its matching event.
                    int i = dialog.gemCount * 2;
                    if (dialog.isHint)
                    {
                        UserWallet.addHint(i);
                        EventReporter.sendEventPropGetHint("daily_bonus_dlg", i, UserWallet.getGemNum(), null);
                    }
                    else
                    {
                        UserWallet.addGem(i);
                        EventReporter.sendEventPropGetGem("daily_bonus_dlg", i, UserWallet.getGemNum(), null);
                    }

                    // Posted on the default bus after the wallet is updated, so any subscriber
                    // sees the new balance.
                    EventBus.getDefault().post(new GetGemEvent());
                }
            }, "claim_bonus");
        }
        else
        {
            // Plain claim with no ad, the same call the skip button makes.
            DailyBonusDialog.claimReward(dialog);
        }
    }

    @Override
    public void playSound()
    {
        // The click sound plays only while an ad is available.
        if (dialog.claimAvailable)
        {
            super.playSound();
        }
    }
}
