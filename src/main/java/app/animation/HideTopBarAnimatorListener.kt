/*
 * Animator listener that removes the game's top bar from layout once its animation ends, so it
 * stops taking space.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.game.binding.GameViewHolder

class HideTopBarAnimatorListener constructor(private val ownBinding: GameViewHolder) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        ownBinding.flTopBar.visibility = View.GONE
    }
}
