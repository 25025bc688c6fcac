package image.transition

import androidx.annotation.MainThread
import result.ImageResult

/**
 * Applies an [ImageResult] to an [ImageTarget].
 */
interface Transition {

    /**
     * Applies the result to the target.
     */
    @MainThread
    fun transition()

    /**
     * A factory that creates [Transition] instances.
     */
    fun interface TransitionFactory {

        // Returns a transition that applies result to target when transition() runs.
        fun create(target: ImageTarget, result: ImageResult): Transition

        companion object {
            /**
             * Shared default that applies the result directly; it equals any other
             * TargetTransitionFactory.
             */
            @JvmField val DEFAULT = TargetTransition.TargetTransitionFactory()
        }
    }
}
