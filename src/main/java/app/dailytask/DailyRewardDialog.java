/*
 * Full-screen dialog that grants a daily gem reward, either the base amount or three times it
 * after a rewarded video. newInstance puts the amount into the arguments, and onCreate reads it
 * back. onViewCreated snapshots the wallet and ad readiness, lays out the claim buttons for VIP or
 * non-VIP users, wires both click listeners and starts the entrance animations. The listeners read
 * and write the public fields directly, and rewardClaimed, hintReady and pendingTask are shared
 * with ClaimVideoClickListener. Claims go through flyRewardGems, whose GemFlyEndAction reports
 * progress and fades the dialog out; onDestroy releases the video job and the hint ad listener.
 */
package app.dailytask;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.EventUtil;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.reward.GemsRewardDstHolder;
import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import adsdk.AdListener2;
import anim.AnimUtils;
import app.binding.DialogDailyRewardsBinding;
import app.data.DialogClosedEvent;
import app.data.DialogDismissEvent;
import app.dialog.action.LayoutDialogFragment;
import app.modules.AdModule;
import com.minovex.game.mobile.MyApplication;
import app.res.LayoutIds;
import app.res.StyleRes2;
import app.res.ViewIds;
import app.sound2.SoundManager;
import app.callbacks.Callback2;
import billing.subscribe.VipManager;
import kotlinx.coroutines.Job;

/**
 * Daily Reward dialog.
 *
 * Full-screen modal dialog showing daily reward claim screen with gem display,
 * ad reward option, and fly-to-counter animation. Extends {@link LayoutDialogFragment}.
 *
 * <p>Layout: {@code dialog_daily_rewards}</p>
 *
 * @see LayoutDialogFragment
 */
public class DailyRewardDialog extends app.dialog.action.LayoutDialogFragment implements GemsRewardDstHolder {

    /** View binding for all dialog views. */
    public DialogDailyRewardsBinding binding;
    /** Job of the reward video started from the bonus button. */
    public Job pendingTask;
    /** Total gems in wallet before reward animation. */
    public int currentGems;
    /** Base reward amount (tripled when watching video ad). */
    public int rewardAmount = -1;
    /** Callback invoked when the dialog is destroyed. */
    public Callback2 destroyCallback;
    /** Whether the video reward has been claimed (guards double-click). */
    public boolean rewardClaimed = false;
    /** Whether hint ad is loaded and ready to show. */
    public boolean hintReady;
    /** Animator for continuous divider rotation. */
    public ObjectAnimator rotateAnimator;

    /**
     * The amount is read back in onCreate; a value of zero or less closes the dialog at once.
     */
    public static DailyRewardDialog newInstance(final int i) {
        final DailyRewardDialog dailyRewardDialog = new DailyRewardDialog();
        final Bundle arguments = new Bundle();
        arguments.putInt("gem_count", i);
        dailyRewardDialog.setArguments(arguments);
        return dailyRewardDialog;
    }

    /**
     * Disables both claim buttons so the reward cannot be claimed twice. The flight starts from
     * currentGems, and GemFlyEndAction reports gemCount to daily task progress.
     */
    public final void flyRewardGems(final int gemCount) {
        binding.amountText.setEnabled(false);
        binding.rewardRow.setEnabled(false);
        androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.rowLeft, 0.0f, 300L).setInterpolator(new DecelerateInterpolator()).start();
        // This dialog is passed as the GemsRewardDstHolder, so the overrides below choose the
        // views the flight uses.
        new RewardFlyAnimationHelper().flyGems(this, 5, this.currentGems, new GemFlyEndAction(this, gemCount));
    }

    @Override
    public void dismiss() {
        // The rotation repeats without end, so it is cancelled here; dismissAllowingStateLoss also
        // works after the host's state has been saved.
        if (rotateAnimator != null) {
            this.rotateAnimator.cancel();
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    @NotNull
    public ViewGroup flyViewContainer() {
        // lockFrame is the layer that GemFlyEndAction fades out once the gems land.
        return binding.lockFrame;
    }

    @Override
    @NotNull
    public ViewGroup gemContainer() {
        return binding.rowRight;
    }

    @Override
    @NotNull
    public TextView gemCountView() {
        // claimText holds currentGems from onViewCreated, so the counter starts from the count
        // before the claim.
        return binding.claimText;
    }

    @Override
    @NotNull
    public View gemIconView() {
        return binding.gemShimmer;
    }

    @Override
    public int getContentViewResId() {
        return LayoutIds.dialog_daily_rewards;
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(0, StyleRes2.Dialog_FullScreen);
        // A saved bundle means the dialog was recreated; it closes instead of rebuilding its
        // reward state.
        if (bundle != null) {
            this.dismissAllowingStateLoss();
            return;
        }
        this.rewardAmount = this.getArguments().getInt("gem_count");
        // A gem_count of 0, or a missing key, which Bundle.getInt reads as 0, closes the dialog
        // here.
        if (this.rewardAmount <= 0) {
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // Done before super.onCreateView builds the view, since a window feature has to be
        // requested before content is added.
        this.getDialog().getWindow().setBackgroundDrawableResource(app.res.ColorResources.transparent);
        this.getDialog().getWindow().requestFeature(2);
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the rewarded-video job from ClaimVideoClickListener if one was started.
        if (pendingTask != null) {
            pendingTask.cancel((java.util.concurrent.CancellationException)null);
        }
        AdsUtil.destroyShowId();
        EventBus.getDefault().post(new DialogDismissEvent());
        // Clears the hint listener set in onViewCreated, which holds this dialog and touches its
        // binding.
        AdModule.setADListener("hint", null);
        if (this.destroyCallback != null) {
            // destroyCallback runs between the two posted events: after DialogDismissEvent and
            // before DialogClosedEvent.
            this.destroyCallback.callback();
        }
        EventBus.getDefault().post(new DialogClosedEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumeIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        this.binding = DialogDailyRewardsBinding.bind(this.getRootView().findViewById(ViewIds.root));
        final Window window = this.getDialog().getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen.
            window.setLayout(-1, -1);
        }
        // Only a snapshot; the hint ad listener below and ClaimVideoClickListener's close callback
        // update it later.
        this.hintReady = AdsUtil.isValid("hint", "claim_bonus");
        // Read before any claim: with 100 gems and a reward of 20, claimText shows 100 and
        // statusText shows "+20", and the flight later counts up from 100.
        this.currentGems = UserWallet.getGemNum();
        binding.claimText.setText(String.valueOf(this.currentGems));
        binding.statusText.setText("+" + this.rewardAmount);

        // Claim buttons entrance; VIP users only get the bonus button
        if (!VipManager.getInstance().isVIP()) {
            // Without a ready ad, only the plain button fades in, after 800 ms. With one, the
            // bonus row appears at 800 ms and the plain button at 1000 ms.
            if (!this.hintReady) {
                binding.rewardRow.setVisibility(View.GONE);
                binding.amountText.setAlpha(0.0f);
                binding.amountText.animate().alpha(1.0f).setDuration(600L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setStartDelay(800L).start();
            }
            else {
                this.binding.rewardRow.setAlpha(0.0f);
                this.binding.amountText.setAlpha(0.0f);
                androidx.media3.extractor.SharedHelpers.alphaAnimator(this.binding.rewardRow, 1.0f, 600L).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(800L).start();
                this.binding.amountText.animate().alpha(1.0f).setDuration(600L).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(1000L).start();
            }
        }
        else {
            // VIP users see only the bonus row, and its listener always takes the video path for
            // them.
            binding.bonusIcon.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.GONE);
            binding.rewardRow.setAlpha(0.0f);
            androidx.media3.extractor.SharedHelpers.alphaAnimator(this.binding.rewardRow, 1.0f, 600L).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(800L).start();
        }
        // Both listeners keep this dialog and act on its public fields.
        this.binding.rewardRow.setOnClickListener(new ClaimVideoClickListener(this));
        this.binding.amountText.setOnClickListener(new ClaimClickListener(this));

        // Day count typeface
        binding.countText.setTypeface(MyApplication.getInstance().getFontGeorGia());

        // Day frame entrance
        binding.dayFrame.setAlpha(0.0f);
        AnimUtils.animateAlpha(this.binding.dayFrame, 1.0f, 800L)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .start();

        // Divider scale entrance
        binding.divider.setScaleX(0.0f);
        this.binding.divider.setScaleY(0.0f);
        this.binding.divider.animate().scaleX(1.0f).scaleY(1.0f)
            .setDuration(600L)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .setStartDelay(200L).start();

        // Continuous rotation
        this.rotateAnimator = ObjectAnimator.ofFloat(this.binding.divider, "rotation", new float[] { 0.0f, 360.0f }).setDuration(30000L);
        // -1 repeats forever and repeat mode 1 restarts at 0, giving one steady turn every 30 s
        // until dismiss cancels it.
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        this.rotateAnimator.setRepeatMode(1);
        this.rotateAnimator.setStartDelay(200L);
        this.rotateAnimator.start();

        // Claim button scale entrance
        this.binding.claimFrame.setScaleX(0.0f);
        this.binding.claimFrame.setScaleY(0.0f);
        // Starts at 600 ms, after the divider begins scaling at 200 ms.
        this.binding.claimFrame.animate().scaleX(1.0f).scaleY(1.0f).setDuration(600L).setStartDelay(600L).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        EventReporter.sendDailyBonusShowTiming();
        EventUtil.sendDailyBonusEvent();

        // When a hint ad loads while the dialog is open, the bonus row is shown fully opaque, even
        // if the layout code above hid it; onDestroy removes this listener.
        AdModule.setADListener("hint", new AdListener2() {
            @Override
            public void onADLoaded(String placement) {
                super.onADLoaded(placement);
                DailyRewardDialog dialog = DailyRewardDialog.this;
                dialog.hintReady = true;
                dialog.binding.rewardRow.setVisibility(View.VISIBLE);
                dialog.binding.rewardRow.setAlpha(1.0f);
            }
        });
    }

    public static void claimReward(final DailyRewardDialog addGemDialog) {
        // Starts the flight first, which disables both claim buttons; rewardClaimed is not set on
        // this path.
        addGemDialog.flyRewardGems(addGemDialog.rewardAmount);
        SoundManager.Companion.getInstance().playGetGem();
        // Credits only the base amount: a wallet of 100 with a reward of 20 becomes 120, and the
        // event reports 20 and the new total 120.
        UserWallet.addGemAndRefresh(addGemDialog.rewardAmount);
        EventReporter.sendEventPropGetGem("daily_reward_dlg", addGemDialog.rewardAmount, UserWallet.getGemNum(), null);
    }

}
