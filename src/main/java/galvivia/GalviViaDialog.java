/*
 * Full-screen reward dialog that animates in, shows the gems earned and lets the user claim them,
 * either directly or through a rewarded video with a multiplier. onViewCreated uses VIP status and
 * ad readiness to decide which buttons appear, starts the entrance and multiplier animations, and
 * hands deferred work to GalviViaStep and the listener classes, which all work on this instance's
 * public fields. claimReward and claimGems are the two claim paths. flyGemsToCounter sets
 * claiming, after which claimReward, CloseClickListener and HintAdListener ignore further events.
 * onDestroy cancels any pending video call and records whether the user claimed.
 */
package galvivia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.extractor.SharedHelpers;

import anim.AnimUtils;
import app.binding.DialogGalviViaOptBinding;
import app.dialog.action.LayoutDialogFragment;
import app.grid.PuzzleGame;
import app.modules.AdModule;
import app.data.DialogDismissEvent;
import app.data.GetGemEvent;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.LayoutIds;
import app.res.StringResources;
import app.res.StyleRes2;
import app.res.ViewIds;
import app.sound2.SoundManager;
import app.base.PrefsStore;
import app.task4.WatchVideoTask;
import com.minovex.game.mobile.MyApplication;
import billing.subscribe.VipManager;
import game.plugin.CompleteTitleUtil;
import listener.DialogKeyListener;
import log.Logger2;
import kotlinx.coroutines.Job;
import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.func.game.bean.GemInfoCompleteGame;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.MultiRewardUtil;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.BezierInterpolator;
import com.minovex.game.mobile.widget.reward.GemsRewardDstHolder;
import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class GalviViaDialog extends LayoutDialogFragment implements GemsRewardDstHolder {
    /**
     * Static, so all instances share it: each newInstance overwrites it, and onViewCreated reads
     * whatever the latest call set.
     */
    public static boolean multiRewardEnabled = false;
    /**
     * Time of the last isShowedInOneSecond call, in epoch milliseconds; starts at 0.
     */
    public static long lastShowTime;
    public GemInfoCompleteGame gemInfo;
    public PuzzleGame gameController;
    public RewardCompleteListener completeCallback;
    public DialogGalviViaOptBinding binding;
    /**
     * Pending rewarded-video call, cancelled in onDestroy so it is not left running after the
     * dialog is gone.
     */
    public Job rewardVideoCall;

    /**
     * Set in onViewCreated, or later by HintAdListener. When true, claimReward takes the video
     * path and the claim button plays its sound.
     */
    public boolean adLoaded;
    public boolean claimed = false;
    /**
     * Becomes true when gems start flying; from then on claimReward, CloseClickListener and
     * HintAdListener do nothing.
     */
    public boolean claiming = false;
    public boolean shouldShowRank = false;
    public boolean rewardShown = false;
    public boolean dismissing = false;

    /**
     * Gem amount shown to the user. It is -1 until onViewCreated, is doubled in double time, and
     * grows by the extra gems in GalviViaStep kind 6.
     */
    public int displayedGems = -1;
    /**
     * Wallet balance before this reward; it is shown in the top bar and used as the starting count
     * for the gem flight.
     */
    public int gemsBeforeReward;

    public void setGameController(PuzzleGame controller) {
        this.gameController = controller;
    }

    public static void claimReward(@NotNull GalviViaDialog dialog, final int multi) {

        // Once the dialog is dismissing or a claim is running, further calls return here, so one
        // dialog cannot start two claims.
        if (dialog.dismissing || dialog.claiming) {
            return;
        }

        dialog.binding.confettiView.setVisibility(View.GONE);

        // VIP users and users with a loaded ad both take the video path. Only this path uses
        // multi, passing it to RewardVideoCallback.
        if (dialog.adLoaded || VipManager.getInstance().isVIP()) {

            // A picture id containing "_journey_" marks a level-bonus dialog, which uses its own
            // event names and ad position throughout.
            if (dialog.gemInfo.picId.contains("_journey_")) {
                EventReporter.sendRewardBtnClick("claim_bonus_btn", "level_bonus_dlg", "level_bonus");
            } else {
                EventReporter.sendRewardBtnClick("claim_bonus_btn", "bonus_dlg", "claim_bonus");
            }

            String positionId = "claim_bonus";
            if (dialog.gemInfo.picId.contains("_journey_")) {
                positionId = "level_bonus";
            }

            WatchVideoTask.Companion.setHasWatchVideoExp1(true);
            WatchVideoTask.Companion.setHasWatchVideoExp2(true);

            dialog.rewardVideoCall = AdsUtil.showRewardVideo(
                    (AppCompatActivity) dialog.getActivity(),
                    new RewardVideoCallback(dialog, multi), positionId);
        } else {

            // With no ad, only displayedGems is granted and the claim button is hidden.
            dialog.claimGems();
            if (dialog.gemInfo.picId.contains("_journey_")) {
                EventReporter.sendEventBtnClick("claim_btn", "level_bonus_dlg");
            } else {
                EventReporter.sendEventBtnClick("claim_btn", "bonus_dlg");
            }
            dialog.binding.linearFirst.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the claim feedback: the gem flight, a GetGemEvent on the default EventBus and the gem
     * sound. It then reports displayedGems together with the current wallet balance.
     */
    public final void claimGems() {
        flyGemsToCounter();
        org.greenrobot.eventbus.EventBus.getDefault().post(new GetGemEvent());
        SoundManager.Companion.getInstance().playGetGem();

        EventReporter.sendEventPropGetGem("bonus_dlg", displayedGems, UserWallet.getGemNum(), gemInfo);
    }

    public final void flyGemsToCounter() {
        // Set first, so a tap arriving while the animation runs is rejected by the claiming
        // checks.
        claiming = true;

        binding.textTertiary.setEnabled(false);
        binding.linearFirst.setEnabled(false);

        AnimUtils.start(SharedHelpers.alphaAnimator(binding.linearFourth, 0, 200));

        int gemCount = gemInfo.gemCount;
        // This is the number of gem icons animated, not the gems granted. More than 25 gives 10,
        // 11 to 25 gives 8, and anything else gives 5; for example 30 gives 10, 15 gives 8 and 10
        // gives 5.
        int animateGemCount = gemCount > 25 ? 10 : gemCount > 10 ? 8 : 5;

        shouldShowRank = gemInfo.shouldShowRankDialog();

        ShowBonusAction action = new ShowBonusAction(this);
        new RewardFlyAnimationHelper().flyGems(this, animateGemCount,
                gemsBeforeReward, action);
    }

    /**
     * Posts kind 0, which shades textSecondary and textPrimary. It is called again after every
     * change to their text.
     */
    public final void applyGradients() {
        binding.textSecondary.post(new GalviViaStep(this, 0));
    }

    /**
     * Returns true when the previous call was under 3000 ms ago, and always stores now as the new
     * last time. For example, calls at t=0, 2000 and 6000 return false, true, false. Because of
     * Math.abs, a clock set back by less than 3 seconds also counts as recent.
     */
    public static boolean isShowedInOneSecond() {
        boolean showed = (Math.abs(System.currentTimeMillis() - lastShowTime) < 3000);
        lastShowTime = System.currentTimeMillis();
        return showed;
    }

    /**
     * Stores the values as a GemInfoCompleteGame under "gem_info", which onCreate reads back from
     * the arguments.
     */
    public static GalviViaDialog newInstance(int gemCount, String picId,
                                              int extraGemCount, int gems) {
        GalviViaDialog rd = new GalviViaDialog();
        GemInfoCompleteGame gemInfo =
                new GemInfoCompleteGame(gemCount, picId, extraGemCount,
                        gems);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gem_info", gemInfo);
        rd.setArguments(bundle);
        multiRewardEnabled = true;

        return rd;
    }

    /**
     * Does not set gameController. For regular puzzles, unless setGameController is called, the
     * title lookup in onViewCreated throws and the fixed strings are used.
     */
    public static GalviViaDialog newInstance(int gemCount, PuzzleGame controller) {
        GalviViaDialog rd = new GalviViaDialog();
        GemInfoCompleteGame gemInfo = new GemInfoCompleteGame(gemCount, controller);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gem_info", gemInfo);
        rd.setArguments(bundle);
        multiRewardEnabled = true;
        return rd;
    }

    /**
     * The only variant that carries a game type, and the only one that turns the multiplier row
     * off.
     */
    public static GalviViaDialog newInstance(int gemCount, String picId,
                                              String gameType, int extraGemCount) {
        GalviViaDialog rd = new GalviViaDialog();
        GemInfoCompleteGame gemInfo =
                new GemInfoCompleteGame(gemCount, picId, gameType,
                        extraGemCount);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gem_info", gemInfo);
        rd.setArguments(bundle);
        multiRewardEnabled = false;
        return rd;
    }

    /**
     * Also installs DialogKeyListener, so getDialog() must already exist when the base class calls
     * this.
     */
    @Override
    public int getContentViewResId() {
        getDialog().setOnKeyListener(new DialogKeyListener(this, 4));
        return LayoutIds.dialog_game_gem_reward_opt_exp1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleRes2.Dialog_FullScreen);

        // A restored instance is dismissed at once rather than rebuilt, so the dialog does not
        // come back after a configuration change or process restart.
        if (null != savedInstanceState) {
            dismissAllowingStateLoss();
            return;
        }
        gemInfo = (GemInfoCompleteGame) getArguments().getSerializable("gem_info");

        if (gemInfo == null) {
            dismissAllowingStateLoss();
        }

        // Not cancelable, so back presses and outside taps do not close it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These window changes come before super because requestFeature has to run before content
        // is added to the window.
        getDialog().getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        getDialog().getWindow().requestFeature(2);
        getDialog().getWindow().setDimAmount(0f);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rewardVideoCall != null) {
            rewardVideoCall.cancel(null);
        }
        AdsUtil.destroyShowId();
        org.greenrobot.eventbus.EventBus.getDefault().post(new DialogDismissEvent());
        // Removes the listener registered in onViewCreated, so the ad module no longer holds a
        // reference to this dialog.
        AdModule.setADListener("hint", null);
        // Counts consecutive dialogs closed without a claim tap. For example, two unclaimed closes
        // leave 2, and one claimed close resets it to 0.
        if (!claimed){
            PrefsStore.setInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT",PrefsStore.getInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT",0) + 1);
        }else {
            PrefsStore.setInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT",0);
        }
        PrefsStore.setLong("SP_LAST_SHOW_COMPLETE_DLG_TIME",System.currentTimeMillis());
        Logger2.e("Claim3","haha " + PrefsStore.getInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT",0));
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        binding.slotMachine.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeIfNeeded();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // binding has to be set first, because every later step and every helper class reads
        // dialog.binding.
        binding = DialogGalviViaOptBinding.bind(getRootView().findViewById(ViewIds.root));

        Window window = getDialog().getWindow();
        if (null != window) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        window.setDimAmount(0f);

        binding.gradientRewardText.setTypeface(MyApplication.getInstance().getFontGeorGia());
        // Gradients are posted so they run after the text views are laid out. Kind 15 falls to the
        // default case and repositions linearFourth instead.
        binding.gradientRewardText.post(new GalviViaStep(this, 12));
        binding.textFive.post(new GalviViaStep(this, 13));
        binding.textSix.post(new GalviViaStep(this, 14));
        binding.linearFourth.post(new GalviViaStep(this, 15));

        // Ad readiness is checked only once here; an ad that loads later is reported through
        // HintAdListener.
        adLoaded = AdsUtil.isValid("hint",
                gemInfo.picId.contains("_journey_") ? "level_bonus" : "claim_bonus");
        displayedGems = gemInfo.gemCount;

        int currentGems = UserWallet.getGemNum();
        // Base and extra gems are subtracted from the wallet; for example, a wallet of 120 with
        // gemCount 15 and extra 5 gives 100.
        gemsBeforeReward = currentGems - gemInfo.gemCount - gemInfo.extraGemCount;

        binding.rewardTopbar.setCount(gemsBeforeReward, -1);

        binding.textFive.setText(String.format(Locale.US, "+%d", displayedGems));

        // There are three entry layouts: no ad shows only textTertiary, a loaded ad shows both
        // buttons, and VIP shows only the claim button. Each button fades in and is enabled by its
        // GalviViaStep end action.
        if (!VipManager.getInstance().isVIP()) {
            if (!adLoaded) {
                // Lets a late ad load reveal the claim button.
                AdModule.setADListener("hint", new HintAdListener(this));

                binding.linearFirst.setVisibility(View.GONE);

                binding.textTertiary.setAlpha(0f);
                binding.textTertiary.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GalviViaStep(this, 8)).setStartDelay(200).start();
            } else {
                // Makes sure a show id exists before the fill event reports it.
                if (null == AdsUtil.hintShowId) {
                    AdsUtil.createNewId();
                }
                String positionId = "claim_bonus";
                if (gemInfo.picId.contains("_journey_")) {
                    positionId = "level_bonus";
                }
                EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", positionId);

                binding.linearFirst.setAlpha(0f);
                binding.textTertiary.setAlpha(0f);
                SharedHelpers.alphaAnimator(binding.linearFirst, 1.0f, 300).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GalviViaStep(this, 9)).setStartDelay(200).start();
                binding.textTertiary.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GalviViaStep(this, 10)).setStartDelay(200).start();
            }
        } else {

            // For VIP users textTertiary is hidden and never enabled.
            binding.iconImage.setVisibility(View.GONE);
            binding.textTertiary.setVisibility(View.GONE);

            binding.linearFirst.setAlpha(0f);
            SharedHelpers.alphaAnimator(binding.linearFirst, 1.0f, 300).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GalviViaStep(this, 11)).setStartDelay(200).start();
        }

        binding.linearFirst.setOnClickListener(new ClaimClickListener(this));
        binding.textTertiary.setOnClickListener(new CloseClickListener(this));

        binding.textSeven.setAlpha(0f);

        binding.frameFirst.setAlpha(0f);
        binding.frameFifth.setAlpha(0f);
        binding.frameFourth.setScaleX(0f);
        binding.frameFourth.setScaleY(0f);

        // frameFirst fades to 0.8 while textSeven and frameFifth fade in after 200 ms.
        // frameFifth's end action (kind 7) starts the looping backgrounds and the confetti.
        AnimUtils.alphaTo(binding.frameFirst, 0.8f, 300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        binding.textSeven.animate().alpha(1.0f).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(200).start();
        AnimUtils.alphaTo(binding.frameFifth, 1f, 300).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(200).withEndAction(new GalviViaStep(this, 7)).start();

        // frameFourth pops from 0 to 1.08 over 400 ms and then settles to 1 over 200 ms, after a
        // 200 ms delay.
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1.08f),
                scaleY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1.08f);
        ObjectAnimator bounceIn = ObjectAnimator.ofPropertyValuesHolder(binding.frameFourth, scaleX1, scaleY1);
        bounceIn.setDuration(400);
        bounceIn.setInterpolator(new AccelerateDecelerateInterpolator());

        PropertyValuesHolder scaleX2 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.08f, 1f),
                scaleY2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.08f, 1f);
        ObjectAnimator bounceOut = ObjectAnimator.ofPropertyValuesHolder(binding.frameFourth, scaleX2, scaleY2);
        bounceOut.setDuration(200);
        bounceOut.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(bounceIn, bounceOut);
        animSet.setStartDelay(200);
        animSet.start();
        // Both buttons are disabled after their fades start but before they finish, so taps during
        // the entrance do nothing until the end actions enable them.
        binding.linearFirst.setEnabled(false);
        binding.textTertiary.setEnabled(false);

        if (gemInfo.picId.contains("_journey_")) {
            binding.textSeven.setText(getContext().getResources().getString(StringResources.level_completed));
            EventReporter.sendEventDlgShow("level_bonus_dlg", "auto", "level_finish_scr");
        } else {
            if (GameType.isOtherType(gemInfo.gameType)) {
                binding.textSeven.setText(StringResources.str_contrats);
            } else {
                // If gameController is null or the lookup fails in any other way, the catch sets
                // the fixed completion strings.
                try {
                    Pair<CharSequence, CharSequence> res = CompleteTitleUtil.INSTANCE.getCompleteTitle(getContext(), gameController.getGridWidth(),
                            gameController.getGameInfo().costTime, null);
                    binding.textSeven.setText(res.first);
                    binding.gradientRewardText.setText(res.second);
                } catch (Exception ex) {
                    binding.textSeven.setText(StringResources.puzzle_completed);
                    binding.gradientRewardText.setText(StringResources.str_game_end_awesome);
                }
            }
            EventReporter.sendEventDlgShow("bonus_dlg", "auto", "game_finish_scr");
        }

        if (multiRewardEnabled) {
            // In double time the base and doubled amounts are shown side by side, then the start
            // balance is recomputed. For example, gemCount 15, extra 5 and a wallet of 120 show 15
            // and 30, with a start of 120 - 30 - 5 = 85.
            if (MultiRewardUtil.INSTANCE.checkInDoubleTime()) {
                binding.linearSecond.setVisibility(View.VISIBLE);
                binding.textFive.setVisibility(View.GONE);

                binding.textSecondary.setText(String.format(Locale.US, "%d", displayedGems));
                binding.textPrimary.setText(String.format(Locale.US, "%d", displayedGems * 2));
                applyGradients();

                displayedGems *= 2;
                gemsBeforeReward = UserWallet.getGemNum() - displayedGems - gemInfo.extraGemCount;
                binding.rewardTopbar.setCount(gemsBeforeReward, -1);

                // After 800 ms MultiRewardStarter plays the multiplier animation. When it ends,
                // the texts are swapped and any extra gems are shown.
                binding.animationTertiary.postDelayed(new MultiRewardStarter(this), 800);
            } else if (gemInfo.extraGemCount > 0) {

                // Without double time but with extra gems, only the base amount is shown, and the
                // extra gems float in after 800 ms.
                binding.linearSecond.setVisibility(View.VISIBLE);
                binding.textFive.setVisibility(View.GONE);

                binding.textSecondary.setText(String.format(Locale.US, "%d", displayedGems));
                applyGradients();
                binding.linearThird.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showExtraGems(GalviViaDialog.this);
                    }
                }, 800);
            }

        } else {
            // With the row off, textFive's "+N" is left to show the amount.
            binding.linearSecond.setVisibility(View.GONE);
        }

        updateClaimButton();
    }

    /**
     * Starts the extra-gem sequence: linearThird fades in while rising by dp_32 over 400 ms. Kinds
     * 1, 5 and 6 then hold it, float it away and add the extra gems to the shown total.
     */
    public static void showExtraGems(@NotNull GalviViaDialog dialog) {
        dialog.binding.textFour.setText("+" + dialog.gemInfo.extraGemCount);
        dialog.binding.linearThird.animate().alpha(1f).translationY(
                -dialog.getResources().getDimension(DimenRes.dp_32)).setDuration(400).
                setInterpolator(BezierInterpolator.easeOut()).withEndAction(
                new GalviViaStep(dialog, 1)).start();
    }

    /**
     * Non-VIP users get the slot machine, whose roll is started by the posted StartRollRunnable.
     * VIP users get the claim3 label and no slot machine. HintAdListener calls this again when an
     * ad loads.
     */
    public final void updateClaimButton() {
        if (!VipManager.getInstance().isVIP()) {

            binding.textTitle.setText(StringResources.claimX);

            binding.slotMachine.setVisibility(View.VISIBLE);
            binding.slotMachine.post(new StartRollRunnable(this));

        } else {
            binding.textTitle.setText(StringResources.claim3);
            binding.slotMachine.setVisibility(View.GONE);
        }
    }

    /**
     * These are the targets for the gem flight: the counter views come from rewardTopbar, and
     * frameSixth is the container for the flying views.
     */
    @Override
    @NotNull
    public ViewGroup gemContainer() {
        return binding.rewardTopbar.gemContainer();
    }

    @Override
    @NotNull
    public TextView gemCountView() {
        return binding.rewardTopbar.gemCountView();
    }

    @Override
    @NotNull
    public ViewGroup flyViewContainer() {
        return binding.frameSixth;
    }

    @NotNull
    @Override
    public View gemIconView() {
        return binding.rewardTopbar.gemIconView();
    }
}
