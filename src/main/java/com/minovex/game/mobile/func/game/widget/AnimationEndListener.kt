/*
 * Clears a LightEffectImageView's outAnimating flag whenever the animator it is attached to ends
 * or is cancelled.
 */
package com.minovex.game.mobile.func.game.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class AnimationEndListener(private val view: LightEffectImageView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.outAnimating = false
    }
}
