/*
 * Shows a feedback animation for successive big links: each call raises a level that picks a
 * Lottie asset and size, then adds a fresh animation view under the top bar in the root layout and
 * removes it when it ends. The latest view is tracked so hideIfShow can take it down early, and
 * errors during a call are reported instead of thrown.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.widget.FrameLayout
import app.effect.TopBarLayout
import app.res.DimenRes
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.utils.ScreenUtils
import com.minovex.game.mobile.utils.removeSelf

class LinkFeedbackController(
    val plugin: EncouragePlugin,
    val activity: PuzzleNormalActivity = plugin.activity
) {
    /**
     * Never reset in this class; bigLinkFeedback raises it before playing, so calls 1, 2 and 3
     * onward give good, excellent and fire.
     */
    private var feedbackLevel = 0
    private var currentView: LottieAnimationView? = null

    fun playFeedback() {
        val jsonName: String
        val imageFolder: String
        val width: Int
        val height: Int
        // Level 0 or below also falls to the fire asset but keeps the 52 dp height; from 3 up the
        // height is 64 dp.
        when (feedbackLevel) {
            1 -> {
                jsonName = "animi/lottie_link_feedback_good/data.json"
                imageFolder = "animi/lottie_link_feedback_good/images"
                width = activity.resources.getDimensionPixelSize(DimenRes.dp_240)
                height = activity.resources.getDimensionPixelSize(DimenRes.dp_52)
            }
            2 -> {
                jsonName = "animi/lottie_link_feedback_excellent/data.json"
                imageFolder = "animi/lottie_link_feedback_excellent/images"
                width = activity.resources.getDimensionPixelSize(DimenRes.dp_240)
                height = activity.resources.getDimensionPixelSize(DimenRes.dp_52)
            }
            else -> {
                jsonName = "animi/lottie_link_feedback_fire/data.json"
                imageFolder = "animi/lottie_link_feedback_fire/images"
                width = activity.resources.getDimensionPixelSize(DimenRes.dp_240)
                height = activity.resources.getDimensionPixelSize(
                    if (feedbackLevel < 3) DimenRes.dp_52 else DimenRes.dp_64
                )
            }
        }

        val container = activity.ownBinding.frRoot
        val animationView = LottieAnimationView(activity)
        // Points at the newest view only; earlier ones still playing are removed by their own end
        // listeners.
        currentView = animationView
        animationView.setAnimation(jsonName)
        animationView.imageAssetsFolder = imageFolder
        if (ScreenUtils.isPad(activity)) {
            animationView.scaleX = 1.2f
            animationView.scaleY = 1.2f
        }
        // On pads the top margin gains 7.5% of the height, truncated, so a height of 64 px adds 4
        // px; phones add nothing.
        val offset =
            if (ScreenUtils.isPad(activity)) (height * 0.15f / 2).toInt() else 0
        val layoutParam = FrameLayout.LayoutParams(width, height).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin =
                offset + this@LinkFeedbackController.activity.resources.getDimensionPixelSize(DimenRes.dp_10) + TopBarLayout.getTopBarVisibleHeight(
                    this@LinkFeedbackController.activity,
                    this@LinkFeedbackController.activity.gameController
                ).toInt()
        }
        container.addView(animationView, layoutParam)
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animationView.removeSelf()
                // Clears the reference only if no newer view has replaced it in the meantime.
                if (currentView === animationView) currentView = null
            }
        })
        animationView.playAnimation()
    }

    fun bigLinkFeedback() {
        // Any exception from counting, playing or vibrating is sent to Crashlytics instead of
        // reaching the caller.
        runCatching {
            feedbackLevel++
            playFeedback()
            Haptics.vibrate(Haptics.VibrateStyle.WEAK)
        }.exceptionOrNull()?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    fun hideIfShow() {
        currentView?.let {
            // A view whose animation already ended was removed by its listener, so only a running
            // one is cancelled and detached.
            if (it.isAnimating) {
                it.cancelAnimation()
                it.removeSelf()
            }
        }
    }
}
