/*
 * Drives the explosion flash. For animated value t it sets alpha to 1 − t and scale to 1 + 0.2t.
 * At t = 0.5 the view is half transparent at 1.1x, and it ends invisible at 1.2x. Only the views
 * of types that have items change.
 */
package app.reward

import android.animation.ValueAnimator
import app.dispatch4.DispatchBridge

class ScaleUpdateListener(
    private val hintProps: ArrayList<PropPart2>,
    private val controller: ParticleRewardView,
    private val gemProps: ArrayList<PropPart2>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = DispatchBridge.getAnimatedValueOrThrow(animation, "it", "null cannot be cast to non-null type kotlin.Float") as Float
        val alpha = 1f - animatedValue
        val scale = 1f + animatedValue * 0.2f
        if (hintProps.isNotEmpty()) {
            controller.hintExplosionView?.alpha = alpha
            controller.hintExplosionView?.scaleX = scale
            controller.hintExplosionView?.scaleY = scale
        }
        if (gemProps.isNotEmpty()) {
            controller.gemExplosionView?.alpha = alpha
            controller.gemExplosionView?.scaleX = scale
            controller.gemExplosionView?.scaleY = scale
        }
    }
}
