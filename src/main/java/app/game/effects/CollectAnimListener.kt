package app.game.effects

import android.animation.ValueAnimator
import com.minovex.game.mobile.func.game.widget.CollectElementItemView

/**
 * Mode 0 expects Int animated values (the shine's x offset). Any other mode expects Float; a
 * mismatched type throws ClassCastException.
 */
class CollectAnimListener(
    private val itemView: CollectElementItemView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (mode == 0) {
            // moves the shine rect horizontally across the item
            itemView.shiningRect.set(
                animation.animatedValue as Int,
                -itemView.height / 2,
                animation.animatedValue as Int + itemView.width,
                itemView.height / 2 * 3
            )
            itemView.invalidate()
        } else {
            val v = animation.animatedValue as Float
            // For example, v = 0.95 gives alpha 0.5 and v = 1 gives 0.
            if (v > 0.9f) {
                //最后10%渐变消失
                itemView.alpha = (1 - v) * 10
            } else {
                itemView.alpha = 1f
            }
        }
    }
}
