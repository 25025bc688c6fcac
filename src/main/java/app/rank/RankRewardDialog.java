/*
 * Full-screen dialog that shows a rank or comeback reward of hints and gems and animates the
 * claim. The static factory picks a HintAndGemsRewardDialog2 variant. An instance reads its counts
 * and type from its arguments, shows the hint balance, spins two light images and sets a title by
 * type. playRewardAnimation disables the claim buttons, adds a flying reward view and schedules
 * the count-up runnables that later move on to gems.
 */
package app.rank;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import anim.AnimUtils;
import app.base.PrefsStore;
import app.binding.RewardGemsHintsDialogBinding;
import app.callbacks.Callback2;
import app.dailytask.DispatchRunnable;
import app.data.DialogDismissEvent;
import app.dialog.action.BindingDialogFragment;
import app.modules.AdModule;
import app.reward.PropFlyView;
import com.minovex.game.mobile.MyApplication;
import app.res.ColorResources;
import app.res.DrawableIds;
import app.res.StringResources;
import app.res.StyleRes2;
import app.sound2.SoundManager;
import app.ui2.ThrottledClickListener;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.UserWallet;
import org.greenrobot.eventbus.EventBus;

public class RankRewardDialog extends BindingDialogFragment {

    public RewardGemsHintsDialogBinding binding;
    /**
     * Both counts stay -1 until onCreate reads the arguments. A restored instance dismisses before
     * reading them and keeps -1.
     */
    public int hintCount = -1;
    public int gemCount = -1;
    public ObjectAnimator rotator;
    public ObjectAnimator rotator1;

    public int rewardType;

    public static BindingDialogFragment newInstance(int hintCount, int gemCount, int rewardType, int tierCount, Callback2 callBack) {

        // Only type 1 looks at the tier count and the SP_GET_RANK_FRAME flag. Zero tiers or an
        // unset flag give the auto variant with 1 as its fifth argument, and a set flag gives the
        // original variant. Every other type gets the auto variant with 0. The same callback fills
        // both callback slots.
        if (rewardType == 1) {
            if (tierCount == 0) {
                // 无奖励档位
                return HintAndGemsRewardDialog2.Companion.newInstanceAuto(hintCount, gemCount, tierCount, rewardType, 1, callBack, callBack);
            }
            boolean aBoolean = PrefsStore.getBoolean("SP_GET_RANK_FRAME", false);
            if (aBoolean) {
                return HintAndGemsRewardDialog2.Companion.newInstanceOriginal(hintCount, gemCount, tierCount, rewardType, callBack, callBack);
            } else {
                return HintAndGemsRewardDialog2.Companion.newInstanceAuto(hintCount, gemCount, tierCount, rewardType, 1, callBack, callBack);
            }
        }
        return HintAndGemsRewardDialog2.Companion.newInstanceAuto(hintCount, gemCount, tierCount, rewardType, 0, callBack, callBack);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, StyleRes2.Dialog_FullScreen);
        // A non-null saved state means the system recreated the dialog. It is dismissed at once,
        // and the argument reads below are skipped.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
        hintCount = getArguments().getInt("hint_count");
        gemCount = getArguments().getInt("gem_count");
        rewardType = getArguments().getInt("reward_type", 0);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_PROGRESS);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ViewBinding getRootView() {
        binding = RewardGemsHintsDialogBinding.inflate(LayoutInflater.from(getContext()));
        return binding;
    }

    @Override
    public void dismiss() {
        if (rotator != null) {
            rotator.cancel();
        }
        dismissAllowingStateLoss();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rotator != null) {
            rotator.cancel();
        }
        if (rotator1 != null) {
            rotator1.cancel();
        }
        // Destruction posts a DialogDismissEvent on the default EventBus and clears the hint ad
        // listener, however the dialog was closed.
        AdsUtil.destroyShowId();
        EventBus.getDefault().post(new DialogDismissEvent());
        AdModule.setADListener("hint", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeIfNeeded();
    }


    /**
     * Each count-up reads this as its starting value. It begins at the hint balance and is set to
     * the gem balance before the gem count-up.
     */
    public int displayedCount;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        displayedCount = UserWallet.getHintNum();
        binding.gemCount.setText(String.valueOf(displayedCount));
        binding.gemIcon.setImageResource(DrawableIds.ic_hint_nav);
        AnimUtils.setPrefixedCount("+", gemCount, binding.tvGemCount);
        AnimUtils.setPrefixedCount("+", hintCount, binding.tvHintCount);

        binding.btnClaim3.setOnClickListener(new ClaimClickListener(this));


        binding.tvTitle.setTypeface(MyApplication.getInstance().getFontGeorGia());

        // Both light images turn a full circle every 30 s, repeating forever after a 100 ms delay.
        // Infinite animators do not stop on their own, so they are cancelled in dismiss and
        // onDestroy.
        rotator = ObjectAnimator.ofFloat(binding.imgLight, "rotation", 0f, 360f).setDuration(30000);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.setRepeatMode(ValueAnimator.RESTART);
        rotator.setStartDelay(100);
        rotator.start();
        rotator1 = ObjectAnimator.ofFloat(binding.imgLight2, "rotation", 0f, 360f).setDuration(30000);
        rotator1.setRepeatCount(ValueAnimator.INFINITE);
        rotator1.setInterpolator(new LinearInterpolator());
        rotator1.setRepeatMode(ValueAnimator.RESTART);
        rotator1.setStartDelay(100);
        rotator1.start();

        // 设置标题
        if (rewardType == 0) {
            binding.tabCloseTv.setVisibility(View.VISIBLE);
            binding.btnClaim3.setVisibility(View.GONE);
            binding.container.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                }
            });
            binding.tvTitle.setText(getString(StringResources.rank_reward_detail)); // 奖励详情
        } else if (rewardType == 1) {
            binding.tvTitle.setText(getString(StringResources.rank_gold_reward)); // 金牌
        } else if (rewardType == 2) {
            binding.tvTitle.setText(getString(StringResources.rank_silver_reward)); // 银牌
        } else if (rewardType == 3) {
            binding.tvTitle.setText(getString(StringResources.rank_bronze_reward)); // 铜牌
        } else if (rewardType == 4) {
            binding.tvTitle.setText(getString(StringResources.rank_recognition_reward)); // 认可奖
        } else if (rewardType == 5) {
            binding.tvTitle.setText(getString(StringResources.old_back_dialog_title1));
        } else if (rewardType == 6) {
            binding.tvTitle.setText(getString(StringResources.old_back_dialog_title2));
        } else if (rewardType == 7) {
            binding.tvTitle.setText(getString(StringResources.old_back_dialog_title3));
        }
    }

    /**
     * rewardInGem holds hints when showTip is true and gems when it is false. Both claim buttons
     * are disabled first so another tap cannot start a second claim.
     */
    public final void playRewardAnimation(int rewardInGem, boolean showTip) {
        SoundManager.Companion.getInstance().playGetGem();

        binding.btnClaim.setEnabled(false);
        binding.btnClaim3.setEnabled(false);

        final PropFlyView rewardView = new PropFlyView(binding.container.getContext());
        binding.llGemCorner.setAlpha(0);
        binding.llGemCorner.setVisibility(View.VISIBLE);
        AnimUtils.start(androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.llGemCorner, 1f, 100));
        androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.llFirstFrame, 0f, 300).setInterpolator(new DecelerateInterpolator()).start();

        // The fly view spans the full width and 80% of the container's current height, so 1000 px
        // gives 800 px.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, binding.container.getHeight() * 8 / 10);
        binding.container.addView(rewardView, layoutParams);

        // With showTip, the dispatch gets the real amount and a repeat of -1. Without it, the
        // amount becomes the repeat count and the real amount becomes -1.
        int animationRepeatCount = showTip ? -1 : rewardInGem;
        int realRewardInGem = showTip ? rewardInGem : -1;
        int rewardCount = showTip ? rewardInGem : 10;
        binding.container.postDelayed(new DispatchRunnable(realRewardInGem, this, rewardView, animationRepeatCount, 3), 100);

        // The count-up is posted 1100 ms after the call, which is 1000 ms after the
        // DispatchRunnable.
        binding.container.postDelayed(new GemCounterAnimRunnable(this, rewardInGem, rewardCount, showTip, rewardView), 900 + 100 + 100);
    }

}
