/*
 * Drives a timed hint offer on the puzzle screen for non-VIP players. Resume, chip-lock and
 * chip-link events restart a main-thread handler timer. When that timer fires, the hint panel
 * slides in, the bulb starts wobbling and a coroutine fills a progress bar over about 15 seconds.
 * When the bar fills or the player taps the panel, the panel slides out, the bulb stops, and the
 * timer is re-armed unless the per-game ad-offer limit has been reached. HintAdCallback grants two
 * hints when a rewarded video completes and flies the bulb onto the top-bar hint button when the
 * ad closes.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.config2.GameConfigManager
import app.graphics2.setCustomClickListener
import log.Logger2
import app.res.DimenRes
import app.res.DrawableIds
import billing.subscribe.VipManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.BuildConfig
import com.minovex.game.mobile.ad.AdsPlatformManager
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.utils.RewardVideoAdListener
import com.minovex.game.mobile.utils.UserWallet
import com.minovex.game.mobile.widget.BezierInterpolator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HintAddPlugin(val activity: PuzzleNormalActivity) : GameActivityObserver(activity) {


    private val logTag = "addPlugin"
    /**
     * Counts taps on the hint panel in this game; scheduleHint and runHintProgress compare it with
     * hintAdsGuideAdsLimitTimesOneGame and stop re-arming the timer once it reaches that limit.
     */
    private var hintAdsShownCount = 0
    /**
     * Set by a tap on the panel to end the progress loop early; hintRunnable clears it before each
     * new run so a previous tap does not cut the next run short.
     */
    var progressCancelled: Boolean = false
    /**
     * Built on first use: one swing from -45 to 45 degrees in 100 ms, whose end listener restarts
     * it after 800 ms, so the bulb keeps wobbling until cancelBulb.
     */
    private val bulbRotateAnimator by lazy {
        ObjectAnimator.ofFloat(activity.binding.hintAnimBulb, "rotation", -45F, 45F).apply {
            duration = 100L
            addListener(BulbAnimatorEndListener(this@HintAddPlugin, this))
        }
    }
    /**
     * Resetting translationX undoes the slide-out left by the previous run before the panel is
     * shown again; delayTime is captured here so the same interval re-arms the timer after the
     * progress loop.
     */
    private val hintRunnable = Runnable {
        progressCancelled = false
        activity.binding.hintLayout.translationX = 0f
        activity.binding.hintLayout.visibility = View.VISIBLE
        activity.binding.hintAnimBulb.visibility = View.VISIBLE
        bulbRotateAnimator.start()
        val postDelay = delayTime
        activity.lifecycleScope.launch {
            runHintProgress(postDelay)
        }
    }
    /**
     * Only restarts the bulb wobble; it is posted 15 s after scheduling on grids at least 6 wide
     * and does not show the panel.
     */
    private val hintRunnable2 = Runnable {
        bulbRotateAnimator.start()
    }
    /**
     * Bound to the main looper so both runnables can touch views directly.
     */
    private val handler = run {
        Handler(Looper.getMainLooper())
    }
    private var resumed: Boolean = false
    /**
     * Ad interval in milliseconds, e.g. unityIntervalSec 30 gives 30000; when ads are disabled it
     * is 0 and the hint runs without waiting. It is computed once and fixed for the plugin's life.
     */
    private val delayTimeLazy = lazy {
        if (AdsPlatformManager.appAdsConfig.adsEnable) {
            AdsPlatformManager.appAdsConfig.unityIntervalSec * 1000L
        } else 0L
    }
    val delayTime by delayTimeLazy
    /**
     * Minimum piece count before the timer is armed: 3 in debug builds, 70 otherwise.
     */
    private val stepThreshold = lazy {
        if (BuildConfig.DEBUG) 3 else 70
    }

    private var lastHintTimeMillis = -1L

    /**
     * Holds the pending 800 ms bulb restart so cancelBulb can stop it before it fires.
     */
    private var bulbRestartJob: Job? = null

    private fun getHandler(): Handler {
        return handler
    }

    /**
     * Cancelling the animator sets the listener's cancelled flag, so its onAnimationEnd does not
     * schedule yet another restart.
     */
    private fun cancelBulb() {
        bulbRestartJob?.cancel()
        bulbRotateAnimator.cancel()
    }

    /**
     * Removing first keeps at most one hintRunnable pending.
     */
    private fun postTimeRunnable(delay: Long) {
        getHandler().removeCallbacks(hintRunnable)
        getHandler().postDelayed(hintRunnable, delay)
    }

    /**
     * Returns early for VIP players, whose timers are never armed; it leaves a bulb or progress
     * loop that is already running untouched.
     */
    private fun cancelHintTimer() {
        if (VipManager.getInstance().isVIP) return

        getHandler().removeCallbacks(hintRunnable)
        getHandler().removeCallbacks(hintRunnable2)
    }

    /**
     * Arms the timer only for non-VIP players, when the puzzle has at least stepThreshold pieces
     * and the ad-offer limit is not reached. In a release build a 100-piece game qualifies and a
     * 60-piece game does not. Earlier postings are removed first, so each call restarts the full
     * delay.
     */
    private fun scheduleHint() {
        if (VipManager.getInstance().isVIP) return

        val startRunnable =
            activity.gameController.gameInfo.pieces.size >= stepThreshold.value

        Logger2.e(logTag, "start runnable $startRunnable")
        if (!startRunnable) return

        // stop once the ad guide limit for this game is reached
        if (hintAdsShownCount >= GameConfigManager.gameConfigEntity.hintAdsGuideAdsLimitTimesOneGame) return

        getHandler().removeCallbacks(hintRunnable)
        Logger2.d("Jigsaw#delayTime", delayTime.toString())
        getHandler().postDelayed(hintRunnable, delayTime)

        // larger grids also schedule the second runnable
        if (activity.gameController.gridWidth >= 6) {
            Logger2.d("Jigsaw#runnable2", "runnable2")
            getHandler().removeCallbacks(hintRunnable2)
            getHandler().postDelayed(hintRunnable2, 15 * 1000L)
        }
    }

    fun getRunnable(): Runnable = hintRunnable

    fun getRunnable2(): Runnable = hintRunnable2

    /**
     * The tap sets progressCancelled, so the running loop exits at its next 150 ms check and
     * slides the panel out. The tap is counted before that check, so a tap that reaches the limit
     * stops any re-arm.
     */
    override fun onUIShow() {
        super.onUIShow()
        activity.binding.hintLayout.setCustomClickListener {
            progressCancelled = true
            hintAdsShownCount++
            // The button's video for hints (LambdaDispatcher's case 2, split out of this click).
            LambdaDispatcher(this@HintAddPlugin, 2).invoke(it)
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()

        // VIP players return before resumed is set, so no timer is ever scheduled for them.
        if (VipManager.getInstance().isVIP) return

        resumed = true
        scheduleHint()
    }

    override fun onActivityPause() {
        super.onActivityPause()

        resumed = false
        cancelHintTimer()
    }

    /**
     * Unlike cancelHintTimer, this runs regardless of VIP status and also stops the bulb.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        cancelBulb()
        getHandler().removeCallbacks(hintRunnable)
        getHandler().removeCallbacks(hintRunnable2)
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        if (VipManager.getInstance().isVIP) return
        cancelHintTimer()
        // Hides the panel at once, without the slide-out used by runHintProgress.
        activity.binding.hintLayout.visibility = View.GONE
    }

    /**
     * Each lock restarts the countdown, so the offer appears only after delayTime passes without
     * the player locking or linking pieces.
     */
    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        if (VipManager.getInstance().isVIP) return
        cancelHintTimer()
        scheduleHint()
    }

    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        if (VipManager.getInstance().isVIP) return
        cancelHintTimer()
        scheduleHint()
    }


    /**
     * Keeps the wobble looping. Because Animator.cancel() also calls onAnimationEnd, the cancelled
     * flag lets the end callback skip the restart only for ends caused by a cancel;
     * onAnimationStart clears the flag for the next run.
     */
    private class BulbAnimatorEndListener(
        private val plugin: HintAddPlugin,
        private val animator: ObjectAnimator
    ) : AnimatorListenerAdapter() {
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            cancelled = false
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (cancelled) return
            // The job is stored on the plugin so cancelBulb can reach it.
            plugin.bulbRestartJob = plugin.activity.lifecycleScope.launch {
                delay(800)
                animator.start()
            }
        }
    }

    /**
     * Raises progress from 1 to 100 every 150 ms, so a full run takes 15 s, then slides the panel
     * left by dp_68 in 300 ms. It stops the bulb, re-arms the timer with postDelay if the limit
     * allows, and hides the panel after the slide has had time to finish.
     */
    private suspend fun runHintProgress(postDelay: Long) {
        try {
            var i = 0
            while (i < 100 && !progressCancelled) {
                i++
                activity.binding.hintProgress.progress = i
                delay(150)
            }
            activity.binding.hintLayout.animate()
                .translationX(-activity.getResources().getDimension(DimenRes.dp_68))
                .setDuration(300)
                .setInterpolator(BezierInterpolator.easeOut())
                .start()
            cancelBulb()
            lastHintTimeMillis = System.currentTimeMillis()
            if (hintAdsShownCount < GameConfigManager.gameConfigEntity.hintAdsGuideAdsLimitTimesOneGame) {
                postTimeRunnable(postDelay)
            }
            delay(300)
            activity.binding.hintLayout.visibility = View.GONE
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    class HintAdCallback(private val plugin: HintAddPlugin) :
        RewardVideoAdListener() {
        override fun onADLoaded(platform: String) {
            super.onADLoaded(platform)
        }

        /**
         * markDoingAnim(true) is held until the end action clears it. Before measuring, the bulb
         * is switched to the special icon and its transform is reset, so the window positions
         * reflect its resting place.
         */
        override fun onADClose(platform: String?) {
            super.onADClose(platform)
            Logger2.e(plugin.logTag, "onADClose")
            plugin.activity.markDoingAnim(true)
            val bulb = plugin.activity.binding.hintAnimBulb
            bulb.setImageResource(DrawableIds.ic_special_hint)
            bulb.setTranslationX(0.0f)
            bulb.setTranslationY(0.0f)
            bulb.setScaleX(1.0f)
            bulb.setScaleY(1.0f)
            val bulbPosition = IntArray(2)
            bulb.getLocationInWindow(bulbPosition)
            val hintView = plugin.activity.solroRaPlugin.topBarViewHolder.imgHint
            val hintPosition = IntArray(2)
            hintView.getLocationInWindow(hintPosition)
            // fly the bulb from its own place onto the top bar hint button
            val deltaX =
                (bulbPosition[0] + bulb.getWidth() / 2f - hintPosition[0] - hintView.getWidth() / 2f)

            val deltaY =
                (bulbPosition[1] + bulb.getHeight() / 2f - hintPosition[1] - hintView.getHeight() / 2f)
            // Matches the button's width, e.g. a 48 px button and a 96 px bulb give 0.5.
            val endScale = (hintView.getWidth()) / bulb.getWidth().toFloat()
            bulb.setVisibility(View.VISIBLE)
            bulb.animate()
                .translationXBy(-deltaX)
                .translationYBy(-deltaY)
                .scaleX(endScale)
                .scaleY(endScale)
                .setDuration(600)
                .withEndAction {
                    // Restores the bulb's transform and hides it, so the next hint run starts from
                    // its normal place and size.
                    bulb.visibility = View.GONE
                    bulb.translationX = 0f
                    bulb.translationY = 0f
                    bulb.scaleX = 1f
                    bulb.scaleY = 1f
                    plugin.activity.markDoingAnim(false)
                }
                .start()
        }

        override fun onRewardedVideoCompleted(platform: String) {
            super.onRewardedVideoCompleted(platform)
            // The credit comes first, so a failure while reporting, which is recorded and
            // swallowed, does not take the hints back.
            UserWallet.addHint(2)

            try {
                EventReporter.sendEventPropGetHint(
                    "game_scr",
                    2,
                    UserWallet.getHintNum(),
                    plugin.activity.gameController
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
