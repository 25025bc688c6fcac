package app.tasks

import android.animation.ValueAnimator
import android.view.View
import app.link.JumpUtils

/**
 * Each kind maps p1 with its own function, and p1 is cast to the type that kind expects. A
 * mismatch throws ClassCastException.
 */
class MappingFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 9 and 10 ignore the input and return Unit, and kind 19 always returns true.
            9 -> Unit
            10 -> Unit
            19 -> true
            20 -> {
                val animator = p1 as ValueAnimator
                // This only sets the duration and returns Unit. It does not start the animator.
                animator.duration = 2000L
                Unit
            }
            else -> {
                val view = p1 as View
                JumpUtils.jumpWithUri(view.context, "https://social.example/puzzle_studio/")
                Unit
            }
        }
    }
}
