package reward

import android.animation.ValueAnimator
import app.reward.GalviViaView
import app.reward.PropPart

/**
 * Drives one reward prop of a GalviViaView while it pops out (kind 0): it grows from nothing to
 * the view's icon size, turns to its rotation and drops from its first point to its second.
 */
class GemRewardUpdateListener(
    private val view: GalviViaView,
    private val part: PropPart,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        part.scale = fraction
        part.rotation = part.sourceRotation * fraction
        part.pointF.set(
            part.firstPointF.x + (part.secondPointF.x - part.firstPointF.x) * fraction,
            part.firstPointF.y + (part.secondPointF.y - part.firstPointF.y) * fraction
        )
        val size = view.iconSize * part.scale
        part.rect.set(part.pointF.x, part.pointF.y, part.pointF.x + size, part.pointF.y + size)
        view.invalidate()
    }
}
