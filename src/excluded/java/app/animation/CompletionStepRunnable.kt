/*
 * Runs the steps that follow the completion animation, with mode choosing the step. Step 0
 * schedules step 1, marks the animation finished, and then, while isReady is false, either shows a
 * level-end interstitial or shows the gem completion dialog directly. Step 1 hides the cover. Step
 * 2 runs 2500 ms after an interstitial is shown, and shows the gem dialog only if the activity is
 * resumed and the dialog has not been shown yet.
 */
package app.animation

import android.view.View
import app.config2.GameConfigManager
import app.modules.AdModule
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import galvivia.CompleteGalviViaDialog

class CompletionStepRunnable(
    val activity: PuzzleCompleteHandler,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Step 1 is posted on completeCover before any ad logic, so the cover is hidden
                // 500 ms later on every path through this step.
                activity.binding.completeCover.postDelayed(
                    CompletionStepRunnable(activity, 1),
                    500L
                )

                activity.completeAnimationFinished = true

                // isReady is checked and set while holding the activity's lock, so two entries
                // cannot both run the ad and dialog logic.
                synchronized(activity) {
                    if (!activity.isReady) {
                        val cfg = GameConfigManager.gameConfigEntity
                        // The cooldown passed here is the journey interstitial setting from the
                        // game config.
                        val shouldShow = AdsUtil.shouldShowInterAds(
                            true,
                            cfg.cdTimeInterAdsForJourney
                        )
                        if (shouldShow) {
                            val showId = AdModule.createShowId()
                            // The timing event is sent before the readiness check, so it is
                            // reported even when no interstitial is ready.
                            EventReporter.sendIntersAdsShowTiming(showId, "level_end")
                            val interAdReady = AdsUtil.isReady(
                                "interstitial",
                                "level_end",
                                showId
                            )
                            if (interAdReady) {
                                AdModule.setADListener(
                                    "interstitial",
                                    CompleteAdListener(activity)
                                )
                                AdsUtil.showInterAds(
                                    "interstitial",
                                    "level_end",
                                    showId!!
                                )
                                // This path returns before isReady is set, so isReady stays false
                                // here. Step 2 then offers the gem dialog after 2500 ms.
                                MyApplication.mainHandler.postDelayed(
                                    CompletionStepRunnable(activity, 2),
                                    2500L
                                )
                                return
                            }
                            // When no interstitial is ready, the gem dialog is shown only if
                            // CompleteGalviViaDialog.isShowedInOneSecond() is false and the dialog
                            // has not been shown already. The same check applies when no ad should
                            // be shown.
                            if (!CompleteGalviViaDialog.isShowedInOneSecond()
                                && !activity.hasShowGemCompleteDialog
                            ) {
                                activity.showGemCompleteDialog()
                            }
                        } else if (!CompleteGalviViaDialog.isShowedInOneSecond()
                            && !activity.hasShowGemCompleteDialog
                        ) {
                            activity.showGemCompleteDialog()
                        }
                        activity.isReady = true
                    }
                }
            }

            1 -> {
                activity.binding.completeCover.setVisibility(View.GONE)
            }

            else -> {
                // Nothing happens if the activity is not resumed or the gem dialog was already
                // shown.
                if (activity.isResumed && !activity.hasShowGemCompleteDialog) {
                    activity.showGemCompleteDialog()
                }
            }
        }
    }
}
