package app.ui.effect

import android.graphics.Canvas
import android.view.View
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.lifecycle.LifecycleObserver

/**
 * Spring-based edge effect that shifts the view horizontally while it is pulled and
 * springs it back to rest on release or absorb.
 */
class SpringEdgeEffect(
    private val recyclerView: View,
    private val direction: Int,
) : EdgeEffect(recyclerView.context), LifecycleObserver {

    /** Scale applied to the pull distance when translating the view. */
    private val displacementScale = 0.5f

    /** Scale applied to the absorbed fling velocity. */
    private val velocityScale = 0.5f

    /** Springs the horizontal translation back to rest. */
    val translationAnim = SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_X)
        .setSpring(
            SpringForce()
                .setFinalPosition(0f)
                .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW),
        )

    /** Moves the view by the pull distance (scaled by the view height) and cancels any running recovery spring. */
    fun pullTranslation(deltaDistance: Float) {
        // Pull distance is a fraction of the view height, negated at the right edge (direction 2)
        // and halved: height 1000, delta 0.1 at the right edge gives -50 px.
        val sign = if (direction == 2) -1 else 1
        val translation = recyclerView.height * sign * deltaDistance * displacementScale
        recyclerView.translationX += translation
        // Cancel the recovery spring so it does not fight the offset the finger is setting.
        translationAnim.cancel()
    }

    /**
     * Draws nothing and never asks for another frame; the spring moves the view itself.
     */
    override fun draw(canvas: Canvas?): Boolean = false

    /**
     * Reports finished only once the spring has stopped, so the effect stays active while the view
     * springs back.
     */
    override fun isFinished(): Boolean = !translationAnim.isRunning

    override fun onAbsorb(velocity: Int) {
        super.onAbsorb(velocity)

        // Direction 2 (right edge) reverses the absorbed velocity.
        val sign = if (direction == 2) -1 else 1
        // Example: velocity 2000 with direction 2 gives -1000 px/s.
        val startVelocity = sign * velocity * velocityScale
        translationAnim.setStartVelocity(startVelocity).start()
    }

    override fun onPull(deltaDistance: Float) {
        super.onPull(deltaDistance)
        pullTranslation(deltaDistance)
    }

    override fun onRelease() {
        super.onRelease()

        // Already at rest, so there is nothing to spring back.
        if (recyclerView.translationX == 0f) {
            return
        }
        translationAnim.start()
    }

    /**
     * This overload also goes through pullTranslation, so both pull paths move the view.
     */
    override fun onPull(deltaDistance: Float, displacement: Float) {
        super.onPull(deltaDistance, displacement)
        pullTranslation(deltaDistance)
    }
}
