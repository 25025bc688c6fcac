/*
 * Full-screen daily-task reward dialog that grants either hints or gems. onCreate reads the amount
 * and type, forces a gem reward from DailyTaskManager for VIP users, and closes when the amount is
 * zero or less. onViewCreated shows the wallet total and "+n", staggers the entry animations, and
 * picks which buttons appear from VIP status and whether a "hint" rewarded ad is ready; an ad that
 * loads later reveals the reward row. claimReward credits the wallet and runs runRewardAnimation,
 * which marks the task REWARD_GET and posts the fly and count-up runnables.
 */
package app.dailytask;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adsdk.AdListener2;
import app.binding.DialogDailyRewardsBinding;
import app.config2.DailyTaskManager;
import app.dialog.action.LayoutDialogFragment;
import app.modules.AdModule;
import app.data.DialogDismissEvent;
import app.reward.PropFlyView;
import com.minovex.game.mobile.MyApplication;
import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringResources;
import app.res.StyleRes2;
import app.res.ViewIds;
import app.sound2.SoundManager;
import billing.subscribe.VipManager;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.EventUtil;
import com.minovex.game.mobile.utils.UserWallet;
import kotlinx.coroutines.Job;
import anim.AnimUtils;

import java.util.Locale;

public class DailyBonusDialog extends LayoutDialogFragment {
    public boolean claimed = false;
    public int gemCount = -1;
    public boolean isHint = false;
    public DialogDailyRewardsBinding binding;
    /**
     * True when a "hint" ad is ready at view creation or loads afterwards; it decides whether the
     * reward row is shown to non-VIP users.
     */
    public boolean claimAvailable;
    /**
     * Wallet total for the reward type, taken when the view is created and before any credit, and
     * shown in claimText.
     */
    public int displayedCount;
    public ObjectAnimator rotationAnimator;
    /**
     * Coroutine Job that onDestroy cancels when it is set.
     */
    public Job pendingTask;

    /**
     * Runs the fly and count-up first and then credits the wallet: hints go through addHint and
     * gems through addGemAndRefresh, and each path reports the wallet total after the credit. The
     * gem sound plays for either type.
     */
    public static void claimReward(DailyBonusDialog dialog) {
        dialog.runRewardAnimation(dialog.gemCount);
        SoundManager.Companion.getInstance().playGetGem();
        if (dialog.isHint) {
            UserWallet.addHint(dialog.gemCount);
            EventReporter.sendEventPropGetHint("daily_bonus_dlg", dialog.gemCount, UserWallet.getHintNum(), null);
            return;
        }
        UserWallet.addGemAndRefresh(dialog.gemCount);
        EventReporter.sendEventPropGetGem("daily_bonus_dlg", dialog.gemCount, UserWallet.getGemNum(), null);
    }

    /**
     * Only the amount and type go into the arguments; VIP status is checked later in onCreate and
     * can override both.
     */
    public static DailyBonusDialog newInstance(int gemCount, boolean isHint) {
        DailyBonusDialog dialog = new DailyBonusDialog();
        Bundle args = new Bundle();
        args.putInt("gem_count", gemCount);
        args.putBoolean("isHint", isHint);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Marks the daily task as REWARD_GET before any animation starts. The fly view is 80% as tall
     * as lockFrame (1000 px gives 800 px); DispatchRunnable starts the fly at 100 ms and
     * GemCountAnimator starts the count at 1100 ms.
     */
    public final void runRewardAnimation(int totalGetGems) {
        DailyTaskManager.Companion
                .updateTaskState(DailyTaskManager.DailyTaskState.REWARD_GET.getValue());

        // Both buttons are disabled so a second tap cannot start another pass.
        binding.amountText.setEnabled(false);
        binding.rewardRow.setEnabled(false);

        // 飘一堆
        PropFlyView itemFlyView = new PropFlyView(binding.lockFrame.getContext());
        // Show right frame
        binding.rowRight.setAlpha(0f);
        // Alpha is set to 0 before the view is made visible, so rowRight fades in from nothing
        // instead of flashing at full opacity.
        binding.rowRight.setVisibility(View.VISIBLE);
        AnimUtils.startAnimator(androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.rowRight, 1.0F, 100L));

        // 隐藏左边
        androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.rowLeft, 0.0F, 300L)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // 只显示一个飘一群
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.lockFrame.getHeight() * 8 / 10
        );
        binding.lockFrame.addView(itemFlyView, params);
        int flyCount;
        int flyValue;
        int hintValue;
        // For hints the step count handed to GemCountAnimator equals the amount (5 hints give 5);
        // for gems it is always 10. Whichever of hintValue and flyValue is unused is -1.
        if (isHint) {
            flyCount = totalGetGems;
            flyValue = -1;
            hintValue = totalGetGems;
        } else {
            flyCount = 10;
            flyValue = totalGetGems;
            hintValue = -1;
        }
        binding.lockFrame.postDelayed(
                new DispatchRunnable(hintValue, this, itemFlyView, flyValue, 0),
                100
        );

        // 开始更新gem text

        // 3.play gem fx
        binding.lockFrame.postDelayed(new GemCountAnimator(this, totalGetGems, flyCount),
                900 + 100 + 100);

    }


    @Override
    public void dismiss() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        // The dialog closes with state loss allowed, so closing after the state has been saved
        // does not throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public int getContentViewResId() {
        return LayoutIds.dialog_daily_rewards;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleRes2.Dialog_FullScreen);

        // A restored dialog closes at once without reading the arguments, so gemCount stays -1.
        if (savedInstanceState != null) {
            // 进入保存态了，直接关闭
            dismissAllowingStateLoss();
            return;
        }
        gemCount = getArguments().getInt("gem_count");
        isHint = getArguments().getBoolean("isHint", false);
        // VIP users always get gems, with the amount taken from DailyTaskManager for the current
        // type instead of from the argument.
        if (VipManager.getInstance().isVIP()) {
            // vip的情况下固定为gem
            isHint = false;
            gemCount = DailyTaskManager.Companion.getRewardGemsByCurrentType();
        }
        // A zero or negative amount closes the dialog; this includes a VIP lookup that returns 0.
        if (gemCount <= 0) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_PROGRESS);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Runs on every destruction. It stops the rotation and any pending Job, posts a
        // DialogDismissEvent on the default EventBus and removes the "hint" ad listener set in
        // onViewCreated.
        super.onDestroy();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        if (pendingTask != null) {
            pendingTask.cancel(null);
        }
        AdsUtil.destroyShowId();
        org.greenrobot.eventbus.EventBus.getDefault().post(new DialogDismissEvent());
        AdModule.setADListener("hint", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds to the layout that is already inflated, found by its root id, instead of inflating
        // a new one.
        binding = DialogDailyRewardsBinding.bind(getRootView().findViewById(ViewIds.root));

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Ad readiness is checked once here; an ad that loads later is handled by the listener at
        // the end of this method.
        claimAvailable = AdsUtil.isValid("hint", "claim_bonus");
        if (claimAvailable) {
            EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", "daily_bonus");
        }
        displayedCount = isHint ? UserWallet.getHintNum() : UserWallet.getGemNum();
        binding.claimText.setText(String.valueOf(displayedCount));
        binding.statusText.setText(String.format(Locale.US, "+%d", gemCount));

        // There are three layouts. VIP hides the bonus icon and amountText and fades in only the
        // reward row. Non-VIP with no ready ad hides the reward row and fades in amountText.
        // Non-VIP with an ad fades in the reward row at 800 ms and amountText at 1000 ms.
        if (VipManager.getInstance().isVIP()) {
            binding.bonusIcon.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.GONE);
            binding.rewardRow.setAlpha(0f);
            androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.rewardRow, 1.0F, 600L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setStartDelay(800)
                    .start();
        } else {
            if (!claimAvailable) {
                binding.rewardRow.setVisibility(View.GONE);
                binding.amountText.setAlpha(0f);
                binding.amountText.animate()
                        .alpha(1)
                        .setDuration(600)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setStartDelay(800)
                        .start();
            } else {
                binding.rewardRow.setAlpha(0f);
                binding.amountText.setAlpha(0f);
                androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.rewardRow, 1.0F, 600L)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setStartDelay(800)
                        .start();
                binding.amountText.animate()
                        .alpha(1)
                        .setDuration(600)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setStartDelay(1000)
                        .start();
            }
        }


        // The reward row starts the claim path and amountText starts the skip path.
        binding.rewardRow.setOnClickListener(new DailyBonusClaimClickListener(this));
        binding.amountText.setOnClickListener(new DailyBonusSkipClickListener(this));

        binding.countText.setTypeface(MyApplication.getInstance().getFontGeorGia());

        // dayFrame
        binding.dayFrame.setAlpha(0f);
        // Entry sequence: dayFrame fades to full over 800 ms, the divider scales up from 200 ms
        // and turns once every 30 s without end, and claimFrame scales up from 600 ms.
        AnimUtils.fadeTo(binding.dayFrame, 1f, 800)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        // divider
        binding.divider.setScaleX(0f);
        binding.divider.setScaleY(0f);
        binding.divider.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setStartDelay(200)
                .start();
        // rotation
        rotationAnimator = ObjectAnimator.ofFloat(binding.divider, "rotation", 0, 360)
                .setDuration(30000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.setStartDelay(200);
        rotationAnimator.start();
        // claim frame
        binding.claimFrame.setScaleX(0f);
        binding.claimFrame.setScaleY(0f);
        binding.claimFrame.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .setStartDelay(600)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        EventUtil.sendDailyTaskEvent(getActivity());

        binding.dayText.setText(getResources().getString(StringResources.claim_2));
        binding.countText.setText(getResources().getString(StringResources.daily_bonus_acheived));
        // The gem artwork is the layout default; only the hint type swaps the icons, the badge
        // background and the divider light.
        if (isHint) {
            // gem的情况是默认的
            binding.coinIcon.setImageResource(DrawableIds.hint_in_dialog);
            binding.statusText.setBackgroundResource(DrawableIds.hint_num_bg);
            binding.divider.setBackgroundResource(DrawableIds.light_hint);
            binding.gemIcon.setImageResource(DrawableIds.ic_hint_nav);
        }
        // When a "hint" ad loads after the view is shown, claimAvailable becomes true and the
        // reward row becomes visible at full opacity, whatever the VIP status.
        AdModule.setADListener("hint", new AdListener2() {
            @Override
            public void onADLoaded(String posId) {
                super.onADLoaded(posId);
                EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", "daily_bonus");
                claimAvailable = true;
                binding.rewardRow.setVisibility(View.VISIBLE);
                binding.rewardRow.setAlpha(1f);
            }
        });
    }
}
