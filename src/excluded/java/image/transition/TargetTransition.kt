/*
 * Turns an image result into target callbacks. The factory builds a transition, and transition()
 * sends a success result's drawable to onSuccess and an error result's drawable to onError.
 */
package image.transition

import result.ErrorResult
import result.ImageResult
import result.SuccessResult

/**
 * A [Transition] that sets an [ImageResult] on a [ImageTarget].
 */
class TargetTransition(
    private val target: ImageTarget,
    private val result: ImageResult
) : Transition {

    override fun transition() {
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    class TargetTransitionFactory : Transition.TransitionFactory {

        override fun create(target: ImageTarget, result: ImageResult): Transition = TargetTransition(target, result)

        /**
         * All factory instances compare equal, and hashCode uses the class, so equal instances
         * hash alike.
         */
        override fun equals(other: Any?) = other is TargetTransitionFactory

        override fun hashCode() = javaClass.hashCode()
    }
}
