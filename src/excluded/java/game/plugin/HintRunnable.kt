/*
 * Runs one of two checks on the hint guide controller, picked by the mode given at construction.
 * Mode 0 decides whether to slide in the hint ad guide. It acts only when the controller is
 * resumed, the game is unfinished and the user is not VIP. While another overlay is up, it defers
 * through scheduleHint. While no hint reward ad is valid, it retries after 3000 ms. Otherwise it
 * reports ad events, animates the guide in and starts the countdown. Other modes use the same
 * gating with a fixed 15000 ms window and only log when every check passes. Exceptions are
 * recorded to Crashlytics, not thrown.
 */
package game.plugin

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import log.Logger2
import app.modules.AdModule
import app.res.ResIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import com.minovex.game.mobile.widget.BezierInterpolator
import billing.subscribe.VipManager
import app.config2.GameConfigManager
import kotlinx.coroutines.launch

// Mode 0 checks whether the hint ads guide can be shown; other modes only check the dyeing case.
class HintRunnable(
    private val controller: HintGuideController,
    private val mode: Int
) : Runnable {
    /**
     * Controller state is read fresh on every run, so the same instance can be posted again and
     * again.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val logTag = controller.logTag
                val activity = controller.activity
                Logger2.e(logTag, "into runnable")
                try {
                    // If any of these three gates fails, the run ends without rescheduling, so
                    // nothing shows until something posts this runnable again.
                    if (controller.resumed && !activity.gameController.gameInfo.isCompleted && !VipManager.getInstance().isVIP) {
                        val plugin = activity.getMultiChoosePlugin()
                        // When the multi-choose view or another overlay is visible, the check is
                        // handed to controller.scheduleHint instead of showing the guide.
                        if ((plugin != null && plugin.isMultichooseViewShow) || activity.isShowingOthers()) {
                            controller.scheduleHint()
                        } else {
                            val cdTime = GameConfigManager.getGameConfigEntity().hintAdsGuideCdTime
                            // A negative lastHintTimeMillis counts as never shown; otherwise more
                            // than cdTime ms must have passed. Example: with cdTime 60000 and the
                            // last showing 45000 ms ago, nothing is shown and no retry is posted.
                            if (controller.lastHintTimeMillis < 0 || System.currentTimeMillis() - controller.lastHintTimeMillis > cdTime) {
                                // When no hint reward ad is valid, hintRunnable is posted again
                                // 3000 ms later; removing it first keeps at most one pending copy
                                // in the handler queue.
                                if (!AdModule.isValid("hint", "hint_0_click")) {
                                    val handler = controller.handler
                                    val hintRunnable = controller.hintRunnable
                                    handler.removeCallbacks(hintRunnable)
                                    controller.handler.postDelayed(hintRunnable, 3000)
                                } else {
                                    Logger2.e(logTag, "really show")
                                    EventReporter.sendIsRealTrigger(
                                        activity.gameController.gameInfo.puzzleId,
                                        "hint_guide_btn"
                                    )
                                    // With a grid width of zero or less, only the real-trigger
                                    // event is sent and no view changes.
                                    if (activity.gameController.gridWidth > 0) {
                                        EventReporter.sendAdShowTiming(AdsUtil.createNewId(), "hint", "reward", "hint_guide_btn")
                                        EventReporter.sendAdFill(AdsUtil.currentId, "hint", "reward", "hint_guide_btn")
                                        EventReporter.sendTriggerConditionMet(
                                            activity.gameController.gameInfo.puzzleId,
                                            "hint_guide_btn"
                                        )
                                        // Resets the progress bar and places the guide one
                                        // dimension width to the left. It then slides to x = 0
                                        // over 300 ms while the progress animator runs.
                                        activity.binding.hintGuideProgress.progress = 0
                                        activity.binding.hintGuideView.translationX =
                                            -activity.resources.getDimension(ResIds.dp_68)
                                        activity.binding.hintGuideView.animate().translationX(0f).setDuration(300)
                                            .setInterpolator(BezierInterpolator.easeOut()).start()
                                        controller.hintProgressAnimator.value.start()
                                        activity.binding.hintGuideView.visibility = View.VISIBLE
                                        // Increments the show count and clears the click flag for
                                        // this new showing.
                                        controller.hintGuideShowCount++
                                        controller.hintGuideClicked = false
                                        // This preference only ever moves from false to true,
                                        // marking that the guide has been shown at least once.
                                        if (!PrefsStore.getBoolean("SP_EVER_SHOW_HINT_ADD_TWO", false)) {
                                            PrefsStore.setBoolean("SP_EVER_SHOW_HINT_ADD_TWO", true)
                                        }
                                        // The countdown runs in the activity's lifecycleScope with
                                        // the same cdTime, so it is cancelled along with that
                                        // lifecycle.
                                        activity.lifecycleScope.launch {
                                            controller.countDownHintGuide(cdTime)
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the checks or the view updates is recorded and swallowed,
                    // and no retry is scheduled.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            else -> {
                // Reading controller.resumed is guarded on its own; if it throws, the exception is
                // recorded and this run ends.
                val shown: Boolean
                try {
                    shown = controller.resumed
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    return
                }
                val activity = controller.activity
                if (!shown) {
                    return
                }
                try {
                    val info = activity.gameController.gameInfo
                    if (!info.isCompleted && !VipManager.getInstance().isVIP) {
                        val plugin = activity.getMultiChoosePlugin()
                        if ((plugin != null && plugin.isMultichooseViewShow) || activity.isShowingOthers()) {
                            controller.scheduleHint()
                            return
                        }
                        // Stops when a hint was shown within the last 15000 ms (a negative time
                        // counts as never shown) or when no hint reward ad is valid. Unlike mode
                        // 0, there is no retry.
                        if ((controller.lastHintTimeMillis >= 0 && System.currentTimeMillis() - controller.lastHintTimeMillis <= 15000)
                            || !AdModule.isValid("hint", "hint_0_click")
                        ) {
                            return
                        }
                        // Only this log line shows that every condition passed; no view is changed
                        // in this branch.
                        Logger2.d("Jigsaw#dyeing", "dyeing")
                    }
                    return
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
