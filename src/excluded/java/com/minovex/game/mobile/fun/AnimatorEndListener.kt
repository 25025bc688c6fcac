/*
 * When the slogan text fade-in ends, this listener sets animationFinished on the SplashActivity
 * that owns it and calls tryNavigate; it ignores start, cancel and repeat.
 */
package com.minovex.game.mobile.`fun`

import android.animation.Animator

class AnimatorEndListener(private val activity: SplashActivity) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        activity.animationFinished = true
        activity.tryNavigate()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
