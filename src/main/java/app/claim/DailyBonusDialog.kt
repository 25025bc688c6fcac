/*
 * Shows a full-screen daily task reward dialog and runs the claim sequence. newInstance puts the
 * new and old gem and hint counts into the arguments, onCreate reads them, and onViewCreated fills
 * the labels, starts the entrance animations and wires both claim buttons. A plain claim, or
 * closing a fully watched rewarded ad, calls acceptGemOne. That credits the task and starts the
 * fly animation, whose end runs flyGem for hints. GemFlyEndListener then runs flyGem for gems, and
 * the end of the gem stage updates task progress, calls callback1 and dismisses.
 */
package app.claim

import adsdk.AdListener2
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.binding.DialogRewardGemsHintsDailyGoalBinding
import app.callbacks.Callback2
import app.clicks.ClickActionFunction
import app.config2.DailyTaskManager
import app.config2.DailyTaskManager.DailyTask
import app.data.DialogDismissEvent
import app.data.GetGemEvent
import app.dialog.action.BindingDialogFragment
import app.graphics2.setCustomClickListener
import app.modules.AdModule
import com.minovex.game.mobile.MyApplication as AppInitializer
import app.res.R
import app.reward.PropFlyView
import app.sound2.SoundManager
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.bottomtab.RubikTextView
import com.minovex.game.mobile.widget.reward.RewardFlyAnimationHelper
import java.util.Locale
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus

class DailyBonusDialog : BindingDialogFragment() {

    /**
     * Invoked from onDestroy, so it runs on every teardown whether or not a reward was claimed.
     */
    var callback0: Callback2? = null
    /**
     * Invoked by GemFlyEndListener only after the gem count-up ends, just before the fade-out and
     * dismiss.
     */
    var callback1: Callback2? = null
    /**
     * Never started here; onDestroy cancels it if something else assigned it.
     */
    var job: Job? = null
    /**
     * Assigned in getRootView; ClaimClickListener2, GemFlyEndListener and FlyTargetViews reach the
     * views through it, so none of them may run before inflation.
     */
    lateinit var binding: DialogRewardGemsHintsDailyGoalBinding

    override fun getRootView(): ViewBinding {
            binding = DialogRewardGemsHintsDailyGoalBinding.inflate(LayoutInflater.from(context))
            return binding
        }

    /**
     * Kept so that dismiss and onDestroy can stop the endless light rotations.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var secondRotateAnimator: ObjectAnimator? = null

    /**
     * Set only by newInstance; when it is null, acceptGemOne skips both the task reward claim and
     * the prop events.
     */
    var oneDailyTask: DailyTask? = null

    /**
     * Stays -1 until onCreate reads the arguments, and holds the base amount before any
     * multiplier.
     */
    private var hintCount = -1
    private var oldHintCount = 0  // 存储旧的 hint 值
    /**
     * Internal because GemFlyEndListener multiplies it by multiplier to size the gem stage.
     */
    internal var gemCount = -1
    private var oldGemCount = 0   // 存储旧的 gem 值
    /**
     * Reset when an ad shows and set by the completed-video callback; onADClose reads it to choose
     * between doubling the reward and offering the ad again.
     */
    private var rewardedVideoCompleted = false

    // 记录广告观看倍数（1=未看广告，2=看过广告）
    internal var multiplier = 1
    /**
     * Regenerated in onViewCreated and after each unrewarded ad close, and passed with placement
     * to every isReady and show call.
     */
    var adId: String? = ""

    val placement = "daily_task"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)

        // A restored instance is dismissed, because the callbacks and oneDailyTask live only in
        // fields set by newInstance, not in the arguments.
        if (savedInstanceState != null || arguments == null) {
            dismissAllowingStateLoss()
        } else {
            this.hintCount = requireArguments().getInt("hint_count")
            this.gemCount = requireArguments().getInt("gem_count")
            this.oldGemCount = requireArguments().getInt("gem_count_old")        // 接收旧 gem
            this.oldHintCount = requireArguments().getInt("hint_count_old")      // 接收旧 hint

            // Companion flag, set back to false by dismiss.
            isShow = true
            EventUtil.sendDailyTaskEvent(activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requestFeature has to run before any content is added, so both window calls come before
        // super builds the view.
        dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog!!.window!!.requestFeature(Window.FEATURE_PROGRESS)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel(null)
        rotateAnimator?.cancel()
        secondRotateAnimator?.cancel()
        callback0?.callback()
        AdsUtil.destroyShowId()
        // Both events are posted on every teardown, even when nothing was claimed.
        EventBus.getDefault().post(DialogDismissEvent())
        EventBus.getDefault().post(GetGemEvent())
        // Unregisters adListener so the ad module no longer calls into this destroyed dialog.
        AdModule.setADListener("hint", null)
    }

    override fun onResume() {
        super.onResume()
        resumeIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Same restore guard as onCreate; a null context means the fragment is not attached.
        if (savedInstanceState != null || context == null) {
            dismissAllowingStateLoss()
        } else {
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // The top counters start at the old totals, and flyGem later counts them up from these
            // values. The reward labels show the base amounts, e.g. +5.
            binding.tvTopHints.text = oldHintCount.toString()
            binding.tvTopGems.text = oldGemCount.toString()
            binding.tvGemCount.text = String.format(Locale.US, "+%d", gemCount)
            binding.tvHintCount.text = String.format(Locale.US, "+%d", hintCount)

            // Plain claim path: ClaimClickListener2 calls acceptGemOne with the current
            // multiplier, which is 1 unless an ad was completed.
            binding.btnClaim.setOnClickListener(
                ClaimClickListener2(
                    this
                )
            )
            binding.tvTitle.typeface = AppInitializer.getInstance().fontGeorGia

            // Turns the light once every 30 s, repeating forever after a 100 ms delay; it is
            // cancelled in dismiss and in onDestroy.
            rotateAnimator = ObjectAnimator.ofFloat(binding.imgLight, "rotation", 0f, 360f).apply {
                duration = 30000L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                startDelay = 100
            }
            rotateAnimator?.start()

            // Same rotation for the second light; only onDestroy cancels it.
            secondRotateAnimator =
                ObjectAnimator.ofFloat(binding.imgLight2, "rotation", 0f, 360f).apply {
                    duration = 30000L
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    repeatMode = ObjectAnimator.RESTART
                    startDelay = 100
                }
            secondRotateAnimator?.start()

            // Gems start 80 dp to the left and hints 80 dp to the right, both scaled to zero, so
            // the 600 ms animations below slide and grow them into place.
            binding.flGems.translationX = -requireContext().resources.getDimension(R.dimen.dp_80)
            binding.flGems.scaleX = 0f
            binding.flGems.scaleY = 0f

            binding.flHint.translationX = requireContext().resources.getDimension(R.dimen.dp_80)
            binding.flHint.scaleX = 0f
            binding.flHint.scaleY = 0f

            // Both lights start invisible and fade in alongside the entrance.
            binding.imgLight.alpha = 0f
            binding.imgLight2.alpha = 0f

            // 第1步：gem 和 hint 入场动画
            binding.flGems.animate()
                .translationX(0f) // 恢复原位
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()

            binding.flHint.animate()
                .translationX(0f) // 恢复原位
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(600)
                .setInterpolator(DecelerateInterpolator())
                .start()

            // 第2步：光效出现动画
            binding.imgLight.animate().alpha(1f).setDuration(600).start()

            val alphaAnim = binding.imgLight2.animate().alpha(1f).setDuration(600)

            // 第3步：alpha动画结束后，btnClaim出现
            alphaAnim.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    binding.btnClaim.animate().alpha(1f).setDuration(200).start()
                }
            })

            alphaAnim.start()
            // Readiness is checked again at tap time, and a tap when no ad is ready does nothing;
            // the result of the ad arrives through adListener.
            binding.btnClaim3.setCustomClickListener {
                if (AdModule.isReady("hint", placement, adId)) {
                    binding.tvTitle.visibility = View.INVISIBLE
                    AdModule.show("hint", placement, adId)
                }
            }
            binding.tvClaim.text = this.resources.getString(R.string.claim_2)
            // if ad ready show btn ad3
            AdModule.setADListener("hint", adListener)
            // adListener is registered before the first readiness check. The ad button shows only
            // when an ad is ready for this placement and the fresh adId.
            adId = AdsUtil.createNewId()
            if (AdModule.isReady("hint", placement, adId)) {
                binding.btnClaim3.visibility = View.VISIBLE
            } else {
                binding.btnClaim3.visibility = View.GONE
            }
        }
    }

    /**
     * Shared by the plain claim and a completed ad. Example: hintCount 3, gemCount 5 and
     * multiplier 2 give 6 hints and 10 gems.
     */
    internal fun acceptGemOne() {
        // 使用 multiplier 计算最终奖励
        val finalHintCount = hintCount * multiplier
        val finalGemCount = gemCount * multiplier

        // Both buttons are disabled first, so neither can start a second claim while the
        // animations run.
        binding.btnClaim.isEnabled = false
        binding.btnClaim3.isEnabled = false

        binding.llFirstFrame.animate().alpha(0f).setDuration(300).start()

        // The locals shadow the fields, so the helper and its end action receive the multiplied
        // amounts, not the base ones.
        binding.let { b ->
            val targetView = FlyTargetViews(b)
            val oldHintCount = oldHintCount
            val oldGemCount = oldGemCount
            val gemCount = finalGemCount
            val hintCount = finalHintCount

            // 1. 飞行动画同时开始
            // 传递动画完成后的回调操作
            RewardFlyAnimationHelper().flyGemsAndHint(
                targetView,
                oldHintCount = oldHintCount,
                oldGemCount = oldGemCount,
                hintCount = hintCount,
                gemCount = gemCount,
                onEndAction = {
                    flyGem(hintCount, true)
                }
            )

            // The task reward is claimed at once, before any animation ends, and GetGemEvent is
            // posted after it.
            oneDailyTask?.let {
                DailyTaskManager.claimSubTaskReward(it)
            }
            EventBus.getDefault().post(GetGemEvent())

            // The reports carry the multiplied amounts together with the wallet totals read after
            // the claim.
            oneDailyTask?.let {
                EventReporter.sendEventPropGetHint(
                    DailyTaskManager.getTaskEventSend(it), hintCount, UserWallet.getHintNum(), null
                )
                EventReporter.sendEventPropGetGem(
                    DailyTaskManager.getTaskEventSend(it), gemCount, UserWallet.getGemNum(), null
                )
            }
        }

        binding.tvTitle.visibility = View.INVISIBLE
    }

    /**
     * Runs once for hints, from the fly helper's end action, and once for gems, from
     * GemFlyEndListener. Each run adds a PropFlyView and counts a top label up.
     */
    internal fun flyGem(count: Int, isHint: Boolean) {
        binding.topPart.animate().alpha(1f).setDuration(100).start()
        if (!isHint) {
            SoundManager.instance.playGetGem()
        } else {
            SoundManager.instance.playElementsExplosion()
        }
        binding.btnClaim.isEnabled = false
        binding.btnClaim.isEnabled = false

        val flyView = PropFlyView(binding.root.context)
        binding.llFirstFrame.animate().alpha(0f).setDuration(300)
            .setInterpolator(DecelerateInterpolator()).start()

        // 飞行层占根布局高度的 80%
        val flyViewHeight = binding.root.height * 8 / 10
        // Example: a root 2000 px tall gives a full-width fly layer 1600 px high.
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, flyViewHeight)
        binding.root.addView(flyView, params)

        // Only the kind being flown gets the count, and the other gets -1. Example: isHint with
        // count 6 gives hintFlyCount 6 and gemFlyCount -1.
        val gemFlyCount = if (isHint) -1 else count
        val hintFlyCount = if (isHint) count else -1
        // For gems progress is 10; for hints it is the count, but GemFlyEndListener ignores
        // progress on the hint stage, so only 10 reaches gemUpdateProgress.
        val progress = if (isHint) hintFlyCount else 10

        val delay = 100L
        // The fly animation starts after 100 ms.
        binding.root.postDelayed(StartPropRunnable(isHint, this, flyView, hintFlyCount, gemFlyCount, 1), delay)

        val startCount = if (isHint) oldHintCount else oldGemCount
        val countView: RubikTextView = if (isHint) binding.tvTopHints else binding.tvTopGems
        // The count-up starts at 900 + 100 + 100 = 1100 ms. Example: old hints 5 and count 6 run
        // the label from 5 to 11. CountSetterListener then fixes the final text, and
        // GemFlyEndListener either chains to the gem stage or ends the dialog.
        binding.root.postDelayed({
            val targetCount = startCount + count
            val countAnimator = ValueAnimator.ofInt(startCount, targetCount)
            countAnimator.addUpdateListener { countView.text = it.animatedValue.toString() }
            countAnimator.addListener(CountSetterListener(countView, targetCount))
            countAnimator.addListener(GemFlyEndListener(isHint, this, progress, flyView))
            countAnimator.start()
        }, 900L + delay + delay)
    }

    /**
     * Stops the first light rotation and clears isShow; the second rotation is stopped in
     * onDestroy.
     */
    override fun dismiss() {
        rotateAnimator?.cancel()
        dismissAllowingStateLoss()
        isShow = false
    }

    companion object {
        /**
         * Set true in onCreate for a fresh instance and false in dismiss.
         */
        var isShow: Boolean = false

        /**
         * The keys written here must match those read in onCreate; the callbacks and the task are
         * set as fields, not as arguments.
         */
        fun newInstance(
            dailyTask: DailyTask,
            gemCount: Int,
            hintCount: Int,
            oldGemCount: Int,
            oldHintCount: Int,
            callback0: Callback2?,
            callback1: Callback2?
        ): DailyBonusDialog {
            return DailyBonusDialog().apply {
                this.callback0 = callback0
                this.callback1 = callback1
                this.oneDailyTask = dailyTask
                val args = Bundle().apply {
                    putInt("gem_count", gemCount)
                    putInt("hint_count", hintCount)
                    putInt("gem_count_old", oldGemCount)   // 存入旧 gem
                    putInt("hint_count_old", oldHintCount) // 存入旧 hint
                }
                arguments = args
            }
        }
    }

    /**
     * Registered in onViewCreated and removed in onDestroy.
     */
    val adListener = object : AdListener2() {
        override fun onADLoaded(platform: String) {
            super.onADLoaded(platform)
        }

        override fun onADShow(platform: String?) {
            super.onADShow(platform)
            // Cleared at each show so that a completion from an earlier ad does not carry over.
            rewardedVideoCompleted = false
        }

        override fun onRewardedVideoCompleted(platform: String?) {
            super.onRewardedVideoCompleted(platform)
            rewardedVideoCompleted = true
        }

        override fun onADClose(platform: String?) {
            super.onADClose(platform)
            // Only a fully watched video doubles the reward. Example: base 5 gems and 3 hints show
            // as +10 and +6, and acceptGemOne then claims them.
            if (rewardedVideoCompleted) {
                multiplier = 2 // 标记已看过广告

                // 更新 tvGemCount 和 tvHintCount 显示双倍值
                binding.tvGemCount.text =
                    String.format(Locale.US, "+%d", multiplier * gemCount) // 广告获得
                binding.tvHintCount.text =
                    String.format(Locale.US, "+%d", multiplier * hintCount) // 广告获得
                acceptGemOne()
            } else {
                // With no reward, a new adId is made, and the ad button stays visible only if
                // another ad is ready.
                this@DailyBonusDialog.adId = AdsUtil.createNewId()
                if (AdModule.isReady("hint", placement, this@DailyBonusDialog.adId)) {
                    binding.btnClaim3.visibility = View.VISIBLE
                } else {
                    binding.btnClaim3.visibility = View.GONE
                }
            }
        }
    }
}
