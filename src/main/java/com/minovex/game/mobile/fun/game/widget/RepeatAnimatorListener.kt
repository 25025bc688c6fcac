/*
 * A listener that restarts the animator it is attached to every time that animator ends, so it
 * plays in a loop.
 */
package com.minovex.game.mobile.`fun`.game.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RepeatAnimatorListener : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animation.start()
    }
}
