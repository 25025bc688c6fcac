/*
 * Runs when the item's flight timer ends. It hides the flying item, restores its alpha and starts
 * a float pulse of 1.0, 1.2, 1.0 over the given duration on the bar icon through
 * IconScaleListener. ItemResetListener marks the item idle when the pulse ends. Only the end
 * callback acts.
 */
package app.game.effects

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import com.minovex.game.mobile.func.game.widget.CollectElementItemView
import com.minovex.game.mobile.widget.BezierInterpolator
import log.Logger2

class FlyEndListener(
    private val itemView: CollectElementItemView,
    private val duration: Int,
    private val collectView: CollectBarView
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        itemView.visibility = View.GONE
        itemView.alpha = 1f
        Logger2.e("alphakkkEnd")
        //收集结束，
        val alphakkkStart = ValueAnimator.ofFloat(1.0f, 1.2f, 1.0f)
        alphakkkStart.setDuration(duration.toLong())
        alphakkkStart.setInterpolator(BezierInterpolator.easeOut())
        alphakkkStart.addUpdateListener(
            IconScaleListener(
                collectView
            )
        )
        // isAnimating is cleared only after the pulse, so the item still counts as animating while
        // the icon pulses.
        alphakkkStart.addListener(ItemResetListener(itemView))
        alphakkkStart.start()
        Logger2.e("alphakkkStart2")
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
