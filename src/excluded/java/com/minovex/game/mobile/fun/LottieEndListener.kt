/*
 * Listens for the end of the splash Lottie animation, logs a warning, sets the activity's
 * animationFinished flag and calls tryNavigate, which navigates only if the other gates already
 * pass.
 */
package com.minovex.game.mobile.`fun`

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Log
import log.Logger2 as Logger

class LottieEndListener(private val activity: SplashActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        Logger.log(Log.WARN, "SPLASH_ANIM_DEBUG", "lottie splash finished")
        super.onAnimationEnd(animation)
        activity.animationFinished = true
        activity.tryNavigate()
    }
}
