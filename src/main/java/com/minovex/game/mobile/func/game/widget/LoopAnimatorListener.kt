/*
 * Restarts each animator it listens to whenever that animator ends, making it loop.
 */
package com.minovex.game.mobile.func.game.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class LoopAnimatorListener: AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Cancelling also reports an end here, so the listener must be removed to stop looping.
        animation.start()
    }
}
