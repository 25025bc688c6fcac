/*
 * Removes a Lottie view from the reward animator's container when its animation ends, after first
 * running an optional caller callback.
 */
package app.rank

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

class RemoveViewOnEndListener(
    private val onEnd: (() -> Unit)?,
    private val frameAnimator: RewardFrameAnimator,
    private val animationView: LottieAnimationView,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    /**
     * The callback runs before removal; start, cancel and repeat do nothing.
     */
    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke()
        frameAnimator.container.removeView(animationView)
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
