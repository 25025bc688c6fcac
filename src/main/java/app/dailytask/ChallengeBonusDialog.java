/*
 * Full-screen reward dialog that opens a gift animation and then pays out a hint bonus followed by
 * a gem bonus, counting each total up on the top bar. onCreate reads the four counts from the
 * arguments, and onViewCreated shows the old totals and the "+n" amounts and starts the light and
 * gift animations. The claim button appears once the gift reaches 80% progress. A claim runs
 * animateReward for hints first, and RewardCounterAnimator, RewardAnimEndListener and
 * RemoveRewardViewRunnable then chain a second animateReward for gems; only the gem pass runs
 * claimCallback and fades the dialog out.
 */
package app.dailytask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

import app.binding.DialogRewardGemsHintsCheckInBinding;
import app.callbacks.Callback2;
import app.claim.StartPropRunnable;
import app.data.DialogDismissEvent;
import app.dialog.action.BindingDialogFragment;
import app.modules.AdModule;
import app.reward.PropFlyView;
import com.minovex.game.mobile.MyApplication;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.StyleRes2;
import app.sound2.SoundManager;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.bottomtab.RubikTextView;
import anim.AnimUtils;

public class ChallengeBonusDialog extends BindingDialogFragment {
    /**
     * Bonus amounts read from the arguments in onCreate; they stay -1 only when a restored dialog
     * closes itself before reading them.
     */
    public int hintCount = -1;
    public int gemCount = -1;
    /**
     * Totals before the bonus; the top counters start from these and count up by the bonus amount.
     */
    public int oldHintCount;
    public int oldGemCount;
    /**
     * Created in getRootView and read by the claim listener and every reward runnable, so it must
     * exist before any of them run.
     */
    public DialogRewardGemsHintsCheckInBinding binding;
    /**
     * dismissCallback runs in onDestroy whenever it is set; claimCallback runs only when the gem
     * count-up ends, just before the fade-out.
     */
    public Callback2 dismissCallback, claimCallback;
    public ObjectAnimator firstRotationAnimator;
    /**
     * Guards the 80% progress check so the reveal starts once, even though the update listener
     * fires on every frame of the gift animation.
     */
    public boolean effectStarted = false;
    public ObjectAnimator secondRotationAnimator;

    /**
     * The counts go into the arguments Bundle for onCreate to read, while the two callbacks are
     * held only as fields and are not stored in the Bundle.
     */
    public static ChallengeBonusDialog newInstance(int gemCount, int hintCount, int oldGemCount, int oldHintCount,
                                                   Callback2 dismissCallback, Callback2 claimCallback) {
        ChallengeBonusDialog dialog = new ChallengeBonusDialog();
        dialog.dismissCallback = dismissCallback;
        dialog.claimCallback = claimCallback;
        Bundle args = new Bundle();
        args.putInt("gem_count", gemCount);
        args.putInt("hint_count", hintCount);
        args.putInt("gem_count_old", oldGemCount);
        args.putInt("hint_count_old", oldHintCount);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * 飘gems
     */
    public final void animateReward(int totalGetGems, boolean isHint) {

        // Runs one payout pass, with isHint choosing the hint or gem counter, sound and values. It
        // copies the live wallet totals into the hidden top texts, shows the top bar, disables the
        // claim button so the pass cannot restart, and adds a PropFlyView 80% as tall as the root
        // (a 1000 px root gives 800 px). The fly starts at 100 ms and the count-up at 1100 ms.
        binding.tvTopHintsInvisible.setText(String.valueOf(UserWallet.getHintNum()));
        binding.tvTopGemsInvisible.setText(String.valueOf(UserWallet.getGemNum()));

        binding.topPart.animate().alpha(1).setDuration(100).start();
        if(!isHint) {
            SoundManager.Companion.getInstance().playGetGem();
        } else {
            SoundManager.Companion.getInstance().playElementsExplosion();
        }
        binding.btnClaim.setEnabled(false);

        binding.btnClaim.setEnabled(false);


        // 飘一堆
        PropFlyView itemFlyView = new PropFlyView(binding.rootLayout.getContext());
        // 隐藏左边
        androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.llFirstFrame, 0.0F, 300L)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.rootLayout.getHeight() * 8 / 10
        );
        binding.rootLayout.addView(itemFlyView, params);
        int flyCount;
        int flyValue;
        int hintValue;
        // For hints the step count equals the amount (3 hints give a 300 ms count-up); for gems it
        // is fixed at 10 (1000 ms) whatever the amount. Whichever of hintValue and flyValue is
        // unused is -1.
        if (isHint) {
            flyCount = totalGetGems;
            flyValue = -1;
            hintValue = totalGetGems;
        } else {
            flyCount = 10;
            flyValue = totalGetGems;
            hintValue = -1;
        }
        binding.rootLayout.postDelayed(new StartPropRunnable(this, itemFlyView, hintValue, flyValue, isHint), 100);

        // 开始更新numberText

        int oldValue = isHint ? oldHintCount : oldGemCount;

        RubikTextView numberText = isHint ? binding.tvTopHints : binding.tvTopGems;
        // isHint is passed as the counter's withDelayLoop flag, so the end of the hint pass starts
        // the gem pass and the end of the gem pass closes the dialog.
        final RewardCounterAnimator counterAnimator = new RewardCounterAnimator(this, oldValue, totalGetGems, flyCount, numberText,
                isHint,
                itemFlyView);
        // The count-up waits 1100 ms, which is 1000 ms after the fly runnable's start.
        binding.rootLayout.postDelayed(counterAnimator,
                900 + 100 + 100);

    }


    @Override
    public void dismiss() {
        if (firstRotationAnimator != null)
            firstRotationAnimator.cancel();
        // dismissAllowingStateLoss is used so closing after the state has been saved does not
        // throw.
        super.dismissAllowingStateLoss();
    }

    @Override
    public ViewBinding getRootView() {
        // Inflated without a parent and stored in the field that every other method reads.
        binding = DialogRewardGemsHintsCheckInBinding.inflate(LayoutInflater.from(getContext()));
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleRes2.Dialog_FullScreen);

        // A restored dialog closes at once and skips reading the arguments, so the amounts stay -1
        // and the old totals stay 0.
        if (savedInstanceState != null) {

            // 进入保存态了，直接关闭
            dismissAllowingStateLoss();
            return;
        }
        hintCount = getArguments().getInt("hint_count");
        gemCount = getArguments().getInt("gem_count");
        oldGemCount = getArguments().getInt("gem_count_old");
        oldHintCount = getArguments().getInt("hint_count_old");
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
        super.onDestroy();
        // Runs on every destruction, including the early close in onCreate. It stops both light
        // rotations, calls dismissCallback, posts a DialogDismissEvent on the default EventBus and
        // clears the "hint" ad listener.
        if (firstRotationAnimator != null)
            firstRotationAnimator.cancel();
        if (secondRotationAnimator != null)
            secondRotationAnimator.cancel();
        if (dismissCallback != null) {
            dismissCallback.callback();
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
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // The top counters start at the old totals, and animateReward counts them up from there.
        binding.tvTopHints.setText(String.valueOf(oldHintCount));
        binding.tvTopGems.setText(String.valueOf(oldGemCount));
        // The bonus labels show each amount with a "+" prefix.
        AnimUtils.setPrefixedNumber("+", gemCount, binding.tvGemCount);
        AnimUtils.setPrefixedNumber("+", hintCount, binding.tvHintCount);

        binding.btnClaim.setOnClickListener(new ClaimClickListener2(this));

        binding.tvTitle.setTypeface(MyApplication.getInstance().getFontGeorGia());
        {
            // 第一束光
            firstRotationAnimator = ObjectAnimator.ofFloat(binding.imgLight, "rotation", 0, 360).setDuration(30000);
            // Each light turns a full 360 degrees every 30 s and loops forever. The linear
            // interpolator and RESTART keep the speed even with no ease at the loop point, and the
            // rotation starts after 100 ms.
            firstRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            firstRotationAnimator.setInterpolator(new LinearInterpolator());
            firstRotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            firstRotationAnimator.setStartDelay(100);
            firstRotationAnimator.start();
            // 第二束光
            secondRotationAnimator = ObjectAnimator.ofFloat(binding.imgLight2, "rotation", 0, 360).setDuration(30000);
            secondRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            secondRotationAnimator.setInterpolator(new LinearInterpolator());
            secondRotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            secondRotationAnimator.setStartDelay(100);
            secondRotationAnimator.start();
        }
        {
            binding.giftLottie.setAnimation("animi/check_in_gift_open/data.json");
            binding.giftLottie.setImageAssetsFolder("animi/check_in_gift_open/images");


            // The gem and hint frames start at zero scale, pushed 80 dp to the left and right; the
            // reveal scales them to full size and slides them back to their layout positions.
            binding.flGems.setTranslationX(-getContext().getResources().getDimension(DimenRes.dp_80));
            binding.flGems.setScaleX(0);
            binding.flGems.setScaleY(0);

            binding.flHint.setTranslationX(getContext().getResources().getDimension(DimenRes.dp_80));
            binding.flHint.setScaleX(0);
            binding.flHint.setScaleY(0);
            // Both lights start invisible and fade in only during the reveal.
            binding.imgLight.setAlpha(0.0f);
            binding.imgLight2.setAlpha(0.0f);

            // Posted so playback starts on a later main-thread pass rather than during view
            // creation.
            binding.giftLottie.post(new Runnable() {
                @Override
                public void run() {
                    binding.giftLottie.playAnimation();
                }
            });
            // The gift view is taken out of layout when its animation ends, leaving the revealed
            // frames.
            binding.giftLottie.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.giftLottie.setVisibility(View.GONE);
                }
            });
            binding.giftLottie.addAnimatorUpdateListener(animation -> {
                float progress = animation.getAnimatedFraction();
                // At 80% of the gift animation the frames scale in over 600 ms and both lights
                // fade in. The claim button fades in only after the second light's fade ends, so
                // it shows up after the rewards.
                if (!effectStarted && progress >= 0.80) {
                    effectStarted = true;
                    androidx.media3.extractor.SharedHelpers.startEaseOut(
                            binding.flGems.animate().translationX(0).scaleX(1).scaleY(1)
                                    .setDuration(600)
                    );
                    androidx.media3.extractor.SharedHelpers.startEaseOut(
                            binding.flHint.animate().translationX(0).scaleX(1).scaleY(1)
                                    .setDuration(600)
                    );
                    androidx.media3.extractor.SharedHelpers.animateAlpha(binding.imgLight, 600L, 1.0F);
                    binding.imgLight2.animate().alpha(1.0F).setDuration(600L).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            binding.btnClaim.animate().alpha(1).setDuration(200).start();
                        }
                    }).start();

                }
            });
        }
    }
}
