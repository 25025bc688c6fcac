/*
 * Hides a collect-particle lottie by setting it to GONE once its animation ends, freeing its space
 * in the layout.
 */
package com.minovex.game.mobile.animator.prop_fly

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.airbnb.lottie.LottieAnimationView

class GemCollectParticleListener(private val lottie: LottieAnimationView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        lottie.visibility = View.GONE
    }
}
