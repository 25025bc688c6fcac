/*
 * Marks the item idle and restores full alpha when the pulse ends, so HideElementRunnable may hide
 * the container.
 */
package app.game.effects

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.minovex.game.mobile.func.game.widget.CollectElementItemView

class ItemResetListener(private val itemView: CollectElementItemView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        itemView.isAnimating = false
        itemView.alpha = 1f
    }
}
