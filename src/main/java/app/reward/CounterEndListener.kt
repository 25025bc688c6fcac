/*
 * Runs when one reward item's arrival animation ends. It vibrates with the VERY_WEK style, fades
 * the item's light from 1 to 0 over 200 ms and bumps the controller's arrival counter for that
 * item's type. The first arrival of each type plays that type's light Lottie and, 600 ms later,
 * runs the matching shimmer action. Each arrival then credits one batch through the callback, with
 * the remainder added on the last one. applyChange then redraws.
 */
package app.reward

import android.animation.Animator
import android.animation.ValueAnimator
import com.minovex.game.mobile.utils.safePostDelay
import com.minovex.game.mobile.widget.BezierInterpolator
import game.plugin.Haptics

class CounterEndListener(
    private val item: PropPart2,
    private val controller: ParticleRewardView,
    private val count: Int,
    private val callBack: GemAndHintFlyListener
) : Animator.AnimatorListener {
    override fun onAnimationStart(p0: Animator) {}

    override fun onAnimationEnd(p0: Animator) {
        Haptics.vibrate(Haptics.VibrateStyle.VERY_WEK)
        ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = 200L
            interpolator = BezierInterpolator.easeOut()
            addUpdateListener(LightAlphaUpdateListener(item, controller))
        }.start()
        // Types other than 0 count as secondary here. Counters are incremented before the checks
        // below, so the first arrival of a type sees 1.
        if (item.type == 0) {
            controller.primarySize = controller.primarySize + 1
        } else {
            controller.secondarySize = controller.secondarySize + 1
        }
        if (controller.primarySize == 1 && item.type == 0) {
            controller.gemsLightLottieView.playAnimation()
            controller.gemsLightLottieView.safePostDelay(
                600L, GemShimmerAction(controller, callBack)
            )
        }
        if (controller.secondarySize == 1 && item.type == 1) {
            controller.hintLightLottieView.playAnimation()
            controller.hintLightLottieView.safePostDelay(
                600L, HintShimmerAction(controller, callBack)
            )
        }
        // count must be the total for this item's type. With gemBatchSize 2, gemRemainder 5 and
        // count 10, arrivals one to nine add 2 each and the tenth adds 7, for 25 in all.
        if (item.type == 0) {
            val isLast = controller.primarySize == count
            val addCount = if (isLast) {
                controller.gemBatchSize + controller.gemRemainder
            } else {
                controller.gemBatchSize
            }
            callBack.addGem(addCount)
        } else {
            val isLast = controller.secondarySize == count
            val addCount = if (isLast) {
                controller.hintBatchSize + controller.hintRemainder
            } else {
                controller.hintBatchSize
            }
            callBack.addHint(addCount)
        }
        controller.applyChange()
    }


    override fun onAnimationCancel(p0: Animator) {}

    override fun onAnimationRepeat(p0: Animator) {}
}
