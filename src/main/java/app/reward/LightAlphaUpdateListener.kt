/*
 * Copies each frame's float from the animator into the item's light alpha and has the controller
 * redraw. CounterEndListener uses it for the 1-to-0 fade.
 */
package app.reward

import android.animation.ValueAnimator
import app.dispatch4.DispatchBridge

class LightAlphaUpdateListener(
    private val item: PropPart2,
    private val controller: ParticleRewardView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        item.lightAlpha = DispatchBridge.getAnimatedValueOrThrow(
            animation, "it", "null cannot be cast to non-null type kotlin.Float"
        ) as Float
        controller.applyChange()
    }
}
