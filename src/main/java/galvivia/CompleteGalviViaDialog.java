/*
 * Shows a full-screen reward dialog after a puzzle is finished and lets the player claim its gems,
 * either directly or through a rewarded video that multiplies them. The gem info comes from the
 * arguments bundle. onViewCreated works out the balance shown before the reward, animates the
 * panels in, and picks the multiplier path (slot machine plus ad, or a fixed 3 for VIP) or the
 * plain claim path. Both paths end in flyGemsToCounter, whose callback dismisses the dialog or
 * hands off to a rank dialog through DialogStepRunnable steps. The static doubleRewardEnabled flag
 * is set by whichever factory ran last, and the claiming, claimed and rewardVideoWatched flags
 * keep a reward from being granted twice.
 */
package galvivia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import adsdk.AdListener2;

import anim.AnimUtils;

import com.minovex.game.mobile.MyApplication;
import app.res.R;
import app.binding.GalviViaDialogBinding;
import app.data.DialogDismissEvent;
import app.data.GetGemEvent;
import app.dialog.action.LayoutDialogFragment;
import app.base.PrefsStore;
import app.grid.PuzzleGame;
import app.modules.AdModule;
import app.rank.RankViewType;
import app.sound2.SoundManager;
import app.task4.WatchVideoTask;
import app.ui2.ThrottledClickListener;
import billing.subscribe.VipManager;

import com.minovex.game.mobile.bean.GameType;
import com.minovex.game.mobile.func.game.PuzzleNormalActivity;
import com.minovex.game.mobile.func.game.bean.GemInfoCompleteGame;
import com.minovex.game.mobile.func.rank.RankManager;
import com.minovex.game.mobile.utils.AdsUtil;
import com.minovex.game.mobile.utils.EventReporter;
import com.minovex.game.mobile.utils.MultiRewardUtil;
import com.minovex.game.mobile.utils.RewardVideoAdListener;
import com.minovex.game.mobile.utils.UserWallet;
import com.minovex.game.mobile.widget.BezierInterpolator;
import com.minovex.game.mobile.widget.reward.GemsRewardDstHolder;
import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper;

import kotlinx.coroutines.Job;

import listener.DialogKeyListener;

import game.plugin.CompleteTitleUtil;

import log.Logger2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class CompleteGalviViaDialog extends LayoutDialogFragment implements GemsRewardDstHolder {

    /**
     * Shared by all instances and updated on every isShowedInOneSecond call; starts at 0, so the
     * first call in a process always reports false.
     */
    private static long lastShowTime;

    /**
     * Checks and records in one call: it returns true when the previous call was under 3000 ms
     * ago, then stores now. Calls at t=0, t=2500 and t=6000 ms give false, true, false, because
     * the last gap is 3500 ms.
     */
    public static boolean isShowedInOneSecond() {
        boolean isShow = Math.abs(System.currentTimeMillis() - lastShowTime) < 3000;
        lastShowTime = System.currentTimeMillis();
        return isShow;
    }

    // 是否展示双倍/额外宝石奖励
    public static boolean doubleRewardEnabled = false;

    /**
     * Read from the "gem_info" argument in onCreate; gemCount is the base reward and extraGemCount
     * the bonus on top.
     */
    GemInfoCompleteGame gameInfo;
    /**
     * Balance shown in the top bar before the reward flies in: wallet total minus the base and
     * extra gems. It is also the start count handed to RewardFlyAnimationHelper.
     */
    int galviVia;
    GalviViaDialogBinding binding;

    public ObjectAnimator rotateAnimator;

    /**
     * Called after step 0 dismisses the dialog, or passed on to a rank dialog in step 1.
     */
    public RewardCompleteListener rewardCallback;
    /**
     * Job returned by AdsUtil.showRewardVideo; onDestroy cancels it so a pending video flow
     * doesn't outlive the dialog.
     */
    private Job rewardVideoTask;

    /**
     * True when the "hint" ad is valid for this placement; it decides between the multiplier claim
     * and the plain claim.
     */
    boolean adReady;

    /**
     * Only the multiplier row's click sets this. onDestroy resets the unclaimed streak counter
     * when it is true and increments it otherwise.
     */
    boolean claimed = false;
    /**
     * Starts as gameInfo.gemCount, is doubled during double time, and after a watched video holds
     * only the gems that video added.
     */
    int baseGemCount = -1;

    /**
     * Besides giving the layout, it installs the key listener on the dialog, so getDialog() must
     * already exist when the base class asks for the layout.
     */
    @Override
    public int getContentViewResId() {
        getDialog().setOnKeyListener(new DialogKeyListener(this, 3));
        return R.layout.dialog_game_gem_reward;
    }

    /**
     * The four GemsRewardDstHolder methods give RewardFlyAnimationHelper its views: the overlay
     * the flying gems are drawn in, and the top bar's container, count text and icon they land on.
     */
    @Override
    @NotNull
    public ViewGroup flyViewContainer() {
        return binding.frameFour;
    }

    @Override
    @NotNull
    public ViewGroup gemContainer() {
        return binding.topbarReward.gemContainer();
    }

    @Override
    @NotNull
    public TextView gemCountView() {
        return binding.topbarReward.gemCountView();
    }

    @Override
    @NotNull
    public View gemIconView() {
        return binding.topbarReward.gemIconView();
    }

    /**
     * All three factories store the info under "gem_info", the key onCreate reads. Each also sets
     * the static doubleRewardEnabled, so the factory called last decides it for every instance.
     */
    public static CompleteGalviViaDialog newInstance(int gemNum, PuzzleGame gameController) {

        CompleteGalviViaDialog crd = new CompleteGalviViaDialog();
        GemInfoCompleteGame gemInfo = new GemInfoCompleteGame(gemNum, gameController);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gem_info", gemInfo);
        crd.setArguments(bundle);

        doubleRewardEnabled = true;
        return crd;
    }

    public static CompleteGalviViaDialog newInstance(int gemNum, String picId, String gameType, int extraGem) {

        CompleteGalviViaDialog crd = new CompleteGalviViaDialog();
        GemInfoCompleteGame gemInfo = new GemInfoCompleteGame(gemNum, picId, gameType, extraGem);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gem_info", gemInfo);
        crd.setArguments(bundle);

        // This factory, which takes an explicit extraGem, is the only one that turns double
        // rewards off.
        doubleRewardEnabled = false;
        return crd;
    }

    public static CompleteGalviViaDialog newInstance(int gemNum, String picId, int attemptCount, int gameType) {

        CompleteGalviViaDialog crd = new CompleteGalviViaDialog();
        GemInfoCompleteGame gemInfo = new GemInfoCompleteGame(gemNum, picId, attemptCount, gameType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("gem_info", gemInfo);
        crd.setArguments(bundle);

        doubleRewardEnabled = true;
        return crd;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the slot machine's rolling animation when the dialog goes away.
        binding.slotMachine.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeIfNeeded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The full-screen style must be set here, before the dialog is built.
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
        // give up gem reward window if it is killed from system when in background.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }

        gameInfo = (GemInfoCompleteGame) getArguments().getSerializable("gem_info");
        if (gameInfo == null) {
            // Execution continues after this dismissal, so later code must not assume gameInfo is
            // set when this branch ran.
            dismissAllowingStateLoss();
        }
        // Touches outside and the back key can't close the dialog; it only ends through the claim
        // flow or the key listener.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);

        // requestFeature must run before any content is added to the window, so it comes before
        // super.onCreateView inflates the layout.
        getDialog().getWindow().requestFeature(Window.FEATURE_PROGRESS);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Teardown cancels the endless rotation and the video job, clears the show id and the "hint"
     * ad listener, and tells subscribers the dialog is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        if (rewardVideoTask != null) {
            rewardVideoTask.cancel(null);
        }

        AdsUtil.destroyShowId();

        org.greenrobot.eventbus.EventBus.getDefault().post(new DialogDismissEvent());
        AdModule.setADListener("hint", null);

        // Counts completion dialogs closed in a row without a multiplier claim; three such closes
        // leave 3, and a claimed one resets it to 0.
        if (!claimed) {
            PrefsStore.setInt(
                    "SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT",
                    PrefsStore.getInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT", 0) + 1
            );
        } else {
            PrefsStore.setInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT", 0);
        }
        // Stores when this dialog last closed.
        PrefsStore.setLong("SP_LAST_SHOW_COMPLETE_DLG_TIME", System.currentTimeMillis());
        Logger2.e("Claim3", "haha " + PrefsStore.getInt("SP_CONTINUOUS_COMPLETE_NOT_CLAIM3_COUNT", 0));
    }

    /**
     * Set once in onRewardedVideoCompleted. claimReward then refuses another video, and onADClose
     * uses it to choose between flying gems and restoring the buttons.
     */
    boolean rewardVideoWatched = false;

    /**
     * Builds the whole entry sequence: background fade, title, spinning light, the gem rows and
     * the claim buttons, most of them timed by start delays of 600 to 1000 ms.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding = GalviViaDialogBinding.bind(getRootView().findViewById(R.id.root));
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        window.setDimAmount(0);
        // Picture ids containing "_journey_" use the "level_bonus" placement; all others use
        // "claim_bonus". The same test is repeated wherever a placement or event name is needed.
        adReady = AdsUtil.isValid("hint", gameInfo.picId.contains("_journey_") ? "level_bonus" : "claim_bonus");
        baseGemCount = gameInfo.gemCount;
        int gemTotal = UserWallet.getGemNum();
        // With a wallet of 120, gemCount 10 and extraGemCount 5, the top bar starts at 105 and the
        // reward flies the rest in.
        galviVia = gemTotal - gameInfo.gemCount - gameInfo.extraGemCount;
        binding.topbarReward.setCount(galviVia, -1);

        binding.sixthText.setText("+" + baseGemCount);

        // Non-VIP without an ad: hides the multiplier row and waits for HintAdLoadedListener.
        // Non-VIP with an ad: reports the fill and fades in both buttons. VIP: only the multiplier
        // row is shown, with no icon and no plain claim.
        if (!VipManager.getInstance().isVIP()) {
            if (!adReady) {
                AdModule.setADListener("hint", new HintAdLoadedListener(this));
                binding.firstRow.setVisibility(View.GONE);
                binding.thirdText.setAlpha(0);
                binding.thirdText.animate().alpha(1).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GemCountRunnable(this, 0)).setStartDelay(800).start();
            } else {
                // Makes sure the fill event below has a show id to report against.
                if (AdsUtil.hintShowId == null) {
                    AdsUtil.createNewId();
                }
                EventReporter.sendAdFill(AdsUtil.hintShowId, "hint", "reward", gameInfo.picId.contains("_journey_") ? "level_bonus" : "claim_bonus");
                binding.firstRow.setAlpha(0);
                binding.thirdText.setAlpha(0);
                androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.firstRow, 1f, 600).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GemCountRunnable(this, 1)).setStartDelay(800).start();
                binding.thirdText.animate().alpha(1).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GemCountRunnable(this, 2)).setStartDelay(1000).start();
            }
        } else {
            binding.iconImage.setVisibility(View.GONE);
            binding.thirdText.setVisibility(View.GONE);

            binding.firstRow.setAlpha(0f);
            androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.firstRow, 1f, 600).setInterpolator(new AccelerateDecelerateInterpolator()).withEndAction(new GemCountRunnable(this, 3)).setStartDelay(800).start();

        }


        binding.firstRow.setOnClickListener(new ClaimMultiClickListener(this));
        binding.thirdText.setOnClickListener(new ClaimButtonClickListener(this));

        binding.plainText.setAlpha(0f);
        binding.plainText.setTypeface(MyApplication.getInstance().getFontGeorGia());
        binding.frameOne.setAlpha(0f);

        AnimUtils.fadeTo(binding.frameOne, 0.8f, 600).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        binding.plainText.animate().alpha(1).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(600).start();

        binding.spacerView.setScaleX(0);
        binding.spacerView.setScaleY(0);

        // Both claim controls start disabled. In this file only HintAdLoadedListener turns the
        // multiplier row back on.
        binding.firstRow.setEnabled(false);
        binding.thirdText.setEnabled(false);

        binding.spacerView.animate().scaleX(1).scaleY(1).setDuration(600).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay(600).start();

        binding.frameThree.setScaleX(0);
        binding.frameThree.setScaleY(0);
        // One full turn every 30 s, linear so the speed stays even, repeating until onDestroy
        // cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(binding.spacerView, "rotation", 0, 360).setDuration(30000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setStartDelay(600);
        rotateAnimator.start();

        binding.frameThree.animate().scaleX(1).scaleY(1).setDuration(600).setStartDelay(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();

        if (gameInfo.picId.contains("_journey_")) {
            binding.plainText.setText(getContext().getResources().getString(R.string.level_completed));
            EventReporter.sendEventDlgShow("level_bonus_dlg", "auto", "level_finish_scr");
        } else {
            // 其他玩法类型显示 Contrats
            if (GameType.isOtherType(gameInfo.gameType)) {
                binding.plainText.setText(R.string.str_contrats);
            } else {
                try {
                    CompleteTitleUtil compileHelper = CompleteTitleUtil.INSTANCE;
                    // Any exception, including a null gameController when setGameController was
                    // never called, falls back to the default title.
                    binding.plainText.setText(compileHelper.getCompleteTitle(getContext(), gameController.getGridWidth(), gameController.getGameInfo().costTime, null).first);
                } catch (Exception ex) {
                    // 标题获取失败时显示默认标题
                    binding.plainText.setText(R.string.puzzle_completed);
                }
            }
            EventReporter.sendEventDlgShow("bonus_dlg", "auto", "game_finish_scr");
        }

        // 开启后：若当前处于双倍时间，则宝石数量翻倍；
        // 否则，仅当 extraGemCount（额外多给的宝石数量）大于0时才显示额外宝石
        if (doubleRewardEnabled) {
            // In double time the shown base is doubled and the top bar start recomputed. With base
            // 10, extra 0 and a wallet of 120, the texts read 10 and 20, baseGemCount becomes 20
            // and the bar starts at 100.
            boolean inDb = MultiRewardUtil.INSTANCE.checkInDoubleTime();
            if (inDb) {
                binding.secondRow.setVisibility(View.VISIBLE);
                binding.sixthText.setVisibility(View.GONE);

                binding.secondText.setText(baseGemCount + "");
                binding.firstText.setText((baseGemCount * 2) + "");

                baseGemCount = baseGemCount * 2;
                gemTotal = UserWallet.getGemNum();
                galviVia = gemTotal - baseGemCount - gameInfo.extraGemCount;
                binding.topbarReward.setCount(galviVia, -1);

                // The multiplier animation starts after the entry fades; its chain ends by showing
                // the extra gems if there are any.
                binding.lottieView.postDelayed(new ShowMultiRewardAnimRunnable(this), 800);
            } else {
                if (gameInfo.extraGemCount > 0) {
                    binding.secondRow.setVisibility(View.VISIBLE);
                    binding.sixthText.setVisibility(View.GONE);

                    binding.secondText.setText(baseGemCount + "");

                    // Without double time, the extra gems still appear after the same 800 ms delay
                    // when there are any.
                    binding.thirdRow.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showExtraGemText(CompleteGalviViaDialog.this);
                        }
                    }, 800);
                }
            }
        } else {
            binding.secondRow.setVisibility(View.GONE);
        }

        // Runs last, after adReady and the VIP state have set the rows, to label the multiplier
        // button and start the slot machine.
        updateClaimButton();
    }

    /**
     * Static so the delayed runnables can call it with their owning dialog; it fills in the extra
     * count and slides the row up by dp_32 while fading it in.
     */
    private static void showExtraGemText(CompleteGalviViaDialog dialog) {
        dialog.binding.fifthText.setText("+" + dialog.gameInfo.extraGemCount);
        dialog.binding.thirdRow.animate()
                .alpha(1)
                .translationY(-dialog.getResources().getDimension(R.dimen.dp_32))
                .setDuration(400)
                .setInterpolator(BezierInterpolator.easeOut())
                .withEndAction(new GemCountRunnable(dialog, 4))
                .start();
    }

    /**
     * Only the title lookup in onViewCreated reads this controller, and it must be set before the
     * view is created to be used there.
     */
    public void setGameController(PuzzleGame gameController) {
        this.gameController = gameController;
    }

    public PuzzleGame gameController;

    /**
     * First link of the double-time chain: it plays the multiplier animation from assets, and the
     * listener attached here starts the next link when it ends.
     */
    private static class ShowMultiRewardAnimRunnable implements Runnable {
        private final CompleteGalviViaDialog owner;

        ShowMultiRewardAnimRunnable(CompleteGalviViaDialog dialog) {
            owner = dialog;
        }

        @Override
        public void run() {
            owner.binding.lottieView.setVisibility(View.VISIBLE);
            owner.binding.lottieView.setAnimation("animi/multi_reward/data.json");
            owner.binding.lottieView.setImageAssetsFolder("animi/multi_reward/images/");
            owner.binding.lottieView.playAnimation();
            owner.binding.lottieView.addAnimatorListener(new MultiRewardAnimEndListener(this));
        }
    }

    private static class MultiRewardAnimEndListener extends AnimatorListenerAdapter {
        private final ShowMultiRewardAnimRunnable runnable;

        MultiRewardAnimEndListener(ShowMultiRewardAnimRunnable runnable) {
            this.runnable = runnable;
        }

        /**
         * Hides the animation and slides both number texts up by their own heights. Only the
         * firstText slide carries the end action, and both use the same 300 ms duration.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            CompleteGalviViaDialog dialog = runnable.owner;
            dialog.binding.lottieView.setVisibility(View.GONE);

            dialog.binding.secondText.animate()
                    .translationY(-dialog.binding.secondText.getHeight())
                    .setDuration(300)
                    .start();
            dialog.binding.firstText.animate()
                    .translationY(-dialog.binding.firstText.getHeight())
                    .setDuration(300)
                    .withEndAction(new ResetRewardTextRunnable(this))
                    .start();
        }
    }

    /**
     * Last link of the chain: it puts the doubled base into secondText, returns both texts to
     * their resting position, then shows the extra gems when there are any.
     */
    private static class ResetRewardTextRunnable implements Runnable {
        private final MultiRewardAnimEndListener listener;

        ResetRewardTextRunnable(MultiRewardAnimEndListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            CompleteGalviViaDialog dialog = listener.runnable.owner;
            dialog.binding.secondText.setText(dialog.baseGemCount + "");
            listener.runnable.owner.binding.firstText.setTranslationY(0);
            listener.runnable.owner.binding.secondText.setTranslationY(0);
            if (listener.runnable.owner.gameInfo.extraGemCount > 0) {
                showExtraGemText();
            }
        }

        private void showExtraGemText() {
            CompleteGalviViaDialog.showExtraGemText(listener.runnable.owner);
        }
    }


    /**
     * Registered only when the ad wasn't ready at creation; when the ad loads, it reveals and
     * enables the multiplier row.
     */
    private static class HintAdLoadedListener extends AdListener2 {
        private final CompleteGalviViaDialog dialog;

        HintAdLoadedListener(CompleteGalviViaDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onADLoaded(String posId) {
            super.onADLoaded(posId);
            // Once gems are flying, a late ad load must not bring the multiplier button back.
            if (dialog.claiming) {
                return;
            }
            dialog.binding.firstRow.setVisibility(View.VISIBLE);
            dialog.binding.firstRow.setEnabled(true);
            dialog.adReady = true;
            dialog.updateClaimButton();
        }
    }

    /**
     * Non-VIP players get the claimX label and a slot machine that starts rolling on the next
     * frame, after layout. VIP players get claim3 with no slot machine, matching the fixed
     * multiplier of 3 in the click handler.
     */
    private void updateClaimButton() {
        if (!VipManager.getInstance().isVIP()) {
            binding.fourthText.setText(R.string.claimX);
            binding.slotMachine.setVisibility(View.VISIBLE);
            binding.slotMachine.post(new Runnable() {
                @Override
                public void run() {
                    binding.slotMachine.startInfiniteRoll();
                }
            });
        } else {
            binding.fourthText.setText(R.string.claim3);
            binding.slotMachine.setVisibility(View.GONE);
        }
    }

    /**
     * Throttled to one click per 5000 ms. The slot machine's stop result is passed on as the
     * multiplier.
     */
    private static class ClaimMultiClickListener extends ThrottledClickListener {
        private final CompleteGalviViaDialog dialog;

        ClaimMultiClickListener(CompleteGalviViaDialog dialog) {
            super(5000);
            this.dialog = dialog;
        }

        @Override
        public void onMultiClick(View v) {
            // A do-nothing listener on dividerView swallows taps there while the video flow runs;
            // onADClose removes it again when the video was not finished.
            dialog.binding.dividerView.setOnClickListener(new NoOpClickListener());
            dialog.claimed = true;
            if (!VipManager.getInstance().isVIP()) {
                // The stop callback receives the slot the machine settles on, and that index
                // becomes the gem multiplier in claimReward.
                dialog.binding.slotMachine.smoothStop(8, new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        claimReward(dialog, integer);
                        return null;
                    }
                });
            } else {
                claimReward(dialog, 3);
            }

        }

        /**
         * The click sound plays only when an ad can actually follow.
         */
        @Override
        public void playSound() {
            if (dialog.adReady) {
                super.playSound();
            }
        }
    }

    /**
     * Plain claim with the default throttle and no click sound, since collectGems plays the gem
     * sound itself.
     */
    private static class ClaimButtonClickListener extends ThrottledClickListener {
        private final CompleteGalviViaDialog dialog;

        ClaimButtonClickListener(CompleteGalviViaDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onMultiClick(View v) {
            if (dialog.claiming) {
                return;
            }
            dialog.collectGems();
            EventReporter.sendEventBtnClick("claim_btn", "bonus_dlg");
        }

        @Override
        public void playSound() {
        }
    }

    private static class NoOpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Set by flyGemsToCounter and never cleared, so once gems start flying every claim path and
     * the ad-loaded listener stop early.
     */
    boolean claiming = false;

    /**
     * Plain claim: starts the fly animation, notifies subscribers and reports baseGemCount along
     * with the current wallet balance.
     */
    private void collectGems() {
        flyGemsToCounter();

        org.greenrobot.eventbus.EventBus.getDefault().post(new GetGemEvent());
        SoundManager.Companion.getInstance().playGetGem();
        EventReporter.sendEventPropGetGem("bonus_dlg", baseGemCount, UserWallet.getGemNum(), gameInfo);
    }

    /**
     * Disables both buttons and fades out fourthRow before the gems fly.
     */
    void flyGemsToCounter() {
        claiming = true;
        binding.thirdText.setEnabled(false);
        binding.firstRow.setEnabled(false);
        AnimUtils.start(androidx.media3.extractor.SharedHelpers.alphaAnimator(binding.fourthRow, 0f, 300));
        int gemCount = gameInfo.gemCount;
        int targetGemCount = 5;
        // The number of flying gem icons depends on gameInfo.gemCount, not on any multiplied
        // amount: up to 10 gives 5, 11 to 25 gives 8, and over 25 gives 10. For example, 20 gives
        // 8.
        if (gemCount <= 25) {
            if (gemCount > 10) {
                targetGemCount = 8;
            } else {
                targetGemCount = 5;
            }
        } else {
            targetGemCount = 10;
        }
        // Runs when the gems have landed. Without a rank dialog the overlay fades and step 0
        // dismisses; with one, the view and top bar fade and step 1 opens the rank dialog.
        Function1<View, Unit> callback = new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                if (!gameInfo.shouldShowRankDialog()) {
                    AnimUtils.fadeTo(binding.frameFour, 0, 600).withEndAction(new DialogStepRunnable(CompleteGalviViaDialog.this, 0));
                } else {
                    androidx.media3.extractor.SharedHelpers.animateAlpha(view, 300, 0);
                    binding.topbarReward.animate().alpha(0).setDuration(300).withEndAction(new DialogStepRunnable(CompleteGalviViaDialog.this, 1)).start();
                }
                return null;
            }
        };
        // galviVia is where the top bar count starts, so the landing gems count up from the
        // balance shown before the reward.
        new RewardFlyAnimationHelper().flyGems(this, targetGemCount, galviVia, callback);
    }

    /**
     * One class drives every step after the fly: 0 dismisses and notifies, 1 opens a rank dialog,
     * and 2 to 4 only dismiss once their fade is done.
     */
    private static class DialogStepRunnable implements Runnable {

        private final int step;
        private final CompleteGalviViaDialog dialog;

        DialogStepRunnable(CompleteGalviViaDialog dialog, int step) {
            this.step = step;
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            switch (step) {
                case 0: {
                    dialog.dismissAllowingStateLoss();
                    // The callback runs only while the fragment is still attached to an activity.
                    if (dialog.getActivity() != null) {
                        RewardCompleteListener callback = dialog.rewardCallback;
                        if (callback != null) {
                            callback.onRewardComplete();
                        }
                    }
                    break;
                }
                case 1: {
                    if (dialog.getActivity() != null) {
                        // The promote view type gets RankDialog over frameOne's background, and
                        // its listener is set before show. Any other type gets RankDialog2. In
                        // both cases the rank dialog, not this one, receives rewardCallback.
                        if (RankManager.INSTANCE.getUiType() == RankViewType.PTOMOTE.getViewType()) {
                            RankDialog rankDialog = new RankDialog((PuzzleNormalActivity) dialog.getActivity());
                            rankDialog.setPreBg(dialog.binding.frameOne);
                            rankDialog.setOnRewardCompleteListener(dialog.rewardCallback);
                            rankDialog.show();
                            AnimUtils.fadeTo(dialog.binding.frameTwo, 0, 1200).withEndAction(new DialogStepRunnable(dialog, 2));
                        } else {
                            RankDialog2 rankDialog2 = new RankDialog2((PuzzleNormalActivity) dialog.getActivity());
                            rankDialog2.show();
                            rankDialog2.setOnRewardCompleteListener(dialog.rewardCallback);
                            AnimUtils.fadeTo(dialog.binding.frameFour, 0, 1200).withEndAction(new DialogStepRunnable(dialog, 3));
                        }
                    } else {
                        // When the fragment is detached, no rank dialog can be shown, so it only
                        // fades out and dismisses.
                        AnimUtils.fadeTo(dialog.binding.frameFour, 0, 1200).withEndAction(new DialogStepRunnable(dialog, 4));
                    }
                    break;
                }
                case 2:
                case 3:
                case 4:
                default:
                    dialog.dismissAllowingStateLoss();
            }
        }
    }


    /**
     * The order of the guards matters: a watched video, then a claim in progress, then the no-ad
     * case that falls back to a plain collect. Only after those does it report the click and
     * launch the video, passing slotIndex through as the multiplier.
     */
    public static void claimReward(CompleteGalviViaDialog dialog, int slotIndex) {

        if (dialog.rewardVideoWatched) {
            return;
        }

        if (dialog.claiming) {
            return;
        }

        if (!dialog.adReady && !VipManager.getInstance().isVIP()) {
            dialog.collectGems();
            if (dialog.gameInfo.picId.contains("_journey_")) {
                EventReporter.sendEventBtnClick("claim_btn", "level_bonus_dlg");
            } else {
                EventReporter.sendEventBtnClick("claim_btn", "bonus_dlg");
            }
            // The multiplier row becomes invisible but keeps its space, so the layout doesn't jump
            // while gems fly.
            dialog.binding.firstRow.setVisibility(View.INVISIBLE);
            return;
        }

        if (dialog.gameInfo.picId.contains("_journey_")) {
            EventReporter.sendRewardBtnClick("claim_bonus_btn", "level_bonus_dlg", "level_bonus");
        } else {
            EventReporter.sendRewardBtnClick("claim_bonus_btn", "bonus_dlg", "claim_bonus");
        }
        String pos = dialog.gameInfo.picId.contains("_journey_") ? "level_bonus" : "claim_bonus";

        WatchVideoTask.Companion.setHasWatchVideoExp1(true);
        WatchVideoTask.Companion.setHasWatchVideoExp2(true);

        dialog.rewardVideoTask = AdsUtil.showRewardVideo(
                (AppCompatActivity) dialog.getActivity(),
                new RewardVideoListener(dialog, slotIndex),
                pos
        );
    }

    /**
     * gemMultiplier is the slot machine's result, or 3 for VIP players.
     */
    private static class RewardVideoListener extends RewardVideoAdListener {
        private final CompleteGalviViaDialog dialog;
        private final int gemMultiplier;

        RewardVideoListener(CompleteGalviViaDialog dialog, int gemMultiplier) {
            super();
            this.dialog = dialog;
            this.gemMultiplier = gemMultiplier;
        }

        /**
         * If the video was finished, the gems fly 600 ms later. If it was skipped, the divider is
         * cleared and the ad checked again, and the plain claim is shown when no ad is left.
         * Either branch just dismisses when the dialog has no window anymore.
         */
        @Override
        public void onADClose(String posId) {
            super.onADClose(posId);
            if (dialog.rewardVideoWatched) {
                if (dialog.getDialog() == null || dialog.getDialog().getWindow() == null) {
                    try {
                        dialog.dismissAllowingStateLoss();
                    } catch (Exception e) {
                    }
                    return;
                }
                SoundManager.Companion.getInstance().playGetGem();
                dialog.binding.firstRow.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.flyGemsToCounter();
                    }
                }, 600);
            } else {
                dialog.binding.dividerView.setOnClickListener(null);
                dialog.binding.dividerView.setVisibility(View.GONE);
                if (!(dialog.getDialog() != null && dialog.getDialog().getWindow() != null)) {
                    try {
                        dialog.dismissAllowingStateLoss();
                    } catch (Exception e) {
                    }
                } else {
                    dialog.adReady = AdsUtil.isValid("hint", dialog.gameInfo.picId.contains("_journey_") ? "level_bonus" : "claim_bonus");
                    if (!dialog.adReady) {
                        dialog.binding.firstRow.setVisibility(View.GONE);
                        dialog.binding.thirdText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * The guard grants the reward once even if the event is delivered again. With base 10 and
         * multiplier 3, the total is 30, the wallet gets 20, and baseGemCount becomes 20.
         */
        @Override
        public void onRewardedVideoCompleted(String posId) {
            super.onRewardedVideoCompleted(posId);
            if (dialog.rewardVideoWatched) {
                return;
            }
            dialog.rewardVideoWatched = true;

            int finalCount = dialog.baseGemCount * gemMultiplier;
            int addCount = (gemMultiplier - 1) * dialog.baseGemCount;
            dialog.baseGemCount = addCount;
            UserWallet.addGem(addCount);

            org.greenrobot.eventbus.EventBus.getDefault().post(new GetGemEvent());
            EventReporter.sendEventPropGetGem("bonus_dlg", finalCount, UserWallet.getGemNum(), dialog.gameInfo);

            dialog.binding.firstRow.setVisibility(View.GONE);
            dialog.binding.thirdText.setVisibility(View.GONE);

            // All three number texts count up to the full multiplied total, not just the added
            // part.
            AnimUtils.animateNumber("+", finalCount, dialog.binding.sixthText);

            AnimUtils.animateNumber("", finalCount, dialog.binding.secondText);
            AnimUtils.animateNumber("", finalCount, dialog.binding.firstText);
        }
    }
}
