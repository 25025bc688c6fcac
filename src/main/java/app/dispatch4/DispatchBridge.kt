package app.dispatch4

import android.animation.ValueAnimator

/**
 * Reads an animator's current value for the update listeners; a missing value throws with the
 * caller's message.
 */
object DispatchBridge {

    @JvmStatic
    fun getAnimatedValueOrThrow(animation: ValueAnimator, name: String, message: String): Any =
        animation.animatedValue ?: throw NullPointerException(message)
}
