/*
 * Runs the end-of-puzzle sequence for a PuzzleNormalActivity. It can animate the finished puzzle
 * to puzzleTranslateY and hide the banner ad. Under a lock, it either shows an end-of-jigsaw
 * interstitial with a GalviViaAdListener or opens the GalviVia reward dialog with a grid-based gem
 * count. sequencePlayed and hasShowGemCompleteDialog stop the sequence and the dialog from
 * repeating, and _isFront follows the activity's pause and resume.
 */
package game.plugin

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.binding.CompleteLayoutBinding
import app.difficulty.DailyRewardTable
import app.modules.AdModule
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.AdsUtil
import com.minovex.game.mobile.utils.EventReporter
import galvivia.CompleteGalviViaDialog
import galvivia.GalviViaDialog
import galvivia.RewardCompleteListener

open class PuzzleCompleteController(activity: PuzzleNormalActivity, view: View) : BaseGameController(activity) {
    /**
     * Bound to the supplied view once in init and never rebound.
     */
    val binding: CompleteLayoutBinding
    var hasShowGemCompleteDialog = false
    open var activity: PuzzleNormalActivity = activity

    private var sequencePlayed = false
    var _isFront = true // 当前页面是否在前台
    /**
     * Target for animationCompletePuzzle; the default 0 slides the view back to its laid-out
     * position.
     */
    var puzzleTranslateY = 0f

    init {
        binding = CompleteLayoutBinding.bind(view)
    }

    override fun onActivityPause() {
        super.onActivityPause()
        _isFront = false
    }

    override fun onActivityResume() {
        super.onActivityResume()
        _isFront = true
    }

    fun animationCompletePuzzle(completePuzzle: View) {
        // Animates from the view's current translationY to the target over 800 ms, slowing toward
        // the end.
        ObjectAnimator.ofFloat(completePuzzle, "translationY", puzzleTranslateY).apply {
            duration = 800
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    fun closeBanner(activity: PuzzleNormalActivity) {
        activity.binding.also {
            it.adBanner.visibility = View.GONE
            // Hides the banner container, destroys the "mainPage" ad, and clears child views only
            // when there are any.
            AdModule.destroy("mainPage")
            if (it.adBanner.childCount > 0) {
                it.adBanner.removeAllViews()
            }
        }
    }

    open fun playSequenceAnimation(activity: PuzzleNormalActivity) {
        // Set before the lock, so it becomes true even when the sequence has already played.
        isCompleteAnimationFinished = true
        // The lock keeps two callers from both passing the sequencePlayed check and showing the ad
        // or dialog twice.
        synchronized(this) {
            if (sequencePlayed) {
                return
            }

            val gameController = activity.gameController
            if (AdsUtil.shouldShowInterAds(true)) {
                // One showId ties together the timing report, the readiness check and the show
                // call.
                val showId = AdModule.createShowId()
                EventReporter.sendIntersAdsShowTiming(showId, "jigsaw_end")
                if (AdsUtil.isReady("interstitial", "jigsaw_end", showId)) {
                    AdModule.setADListener(
                        "interstitial",
                        GalviViaAdListener(gameController, this, activity)
                    )
                    AdsUtil.showInterAds("interstitial", "jigsaw_end", showId)
                    // The banner is closed 2500 ms after the interstitial is requested.
                    MyApplication.mainHandler.postDelayed({
                        closeBanner(activity)
                    }, 2500)
                    // This early return skips setting sequencePlayed, so a later call can run the
                    // sequence again.
                    return
                } else {
                    // The dialog needs gameInfo, no true result from
                    // CompleteGalviViaDialog.isShowedInOneSecond(), and no earlier dialog from
                    // this controller.
                    if (gameController.gameInfo != null && !CompleteGalviViaDialog.isShowedInOneSecond() && !hasShowGemCompleteDialog) {
                        showGalviViaAndRankDialog(activity)
                    }
                }
            } else {
                // Same guard as the not-ready path, used when no interstitial is due.
                if (gameController.gameInfo != null && !CompleteGalviViaDialog.isShowedInOneSecond() && !hasShowGemCompleteDialog) {
                    showGalviViaAndRankDialog(activity)
                }
            }
            // Reached only on the paths without an ad, so later calls return at once.
            sequencePlayed = true
        }
    }

    fun showGalviViaAndRankDialog(activity: PuzzleNormalActivity, onEnd: () -> Unit = { }) {
        val gameController = activity.gameController
        // The gem count comes from DailyRewardTable using the grid width, so puzzles with
        // different widths can give different rewards.
        val dialog = GalviViaDialog.newInstance(DailyRewardTable.getGemNum(gameController.gridWidth), gameController).apply {
            setGameController(activity.gameController)
            // onEnd runs when the reward completes; by default it does nothing.
            completeCallback = object : RewardCompleteListener {
                override fun onRewardComplete() {
                    onEnd.invoke()
                }
            }
        }
        dialog.show(activity.supportFragmentManager, "")
        // Set after show, so every guarded path refuses a second dialog from this controller.
        hasShowGemCompleteDialog = true
    }
}
