/*
 * Supplies RecyclerView edge effects that draw nothing and instead slide the whole list sideways
 * while it is overscrolled, then spring it back. A pull shifts translationX directly and cancels
 * any running spring. An absorbed fling, or a release while the list is still shifted, starts a
 * new SpringAnimation toward zero. Each created effect keeps its own spring, and isFinished
 * reports whether that spring is still running.
 */
package com.minovex.game.mobile.widget

import android.graphics.Canvas
import android.widget.EdgeEffect
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView

/**
 * Scales how far a pull shifts the list; at 1.0 the shift is the raw pull fraction times the list
 * height.
 */
private const val OVERSCROLL_TRANSLATION_MAGNITUDE = 1.0f
/**
 * Scales the absorbed fling velocity into the spring's start velocity.
 */
private const val FLING_TRANSLATION_MAGNITUDE = 1.0f

class BounceEdgeEffectFactoryHorizontal : RecyclerView.EdgeEffectFactory() {

    override fun createEdgeEffect(recyclerView: RecyclerView, direction: Int): EdgeEffect {
        return object : EdgeEffect(recyclerView.context) {
            /**
             * Holds the current spring so that a later pull or fling can cancel it first.
             */
            var translationAnim: SpringAnimation? = null

            /**
             * No-bouncy damping with low stiffness brings translationX back slowly to 0 without
             * overshooting.
             */
            private fun createAnim(): SpringAnimation {
                return SpringAnimation(recyclerView, DynamicAnimation.TRANSLATION_X).setSpring(
                    SpringForce()
                        .setFinalPosition(0f)
                        .setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                        .setStiffness(SpringForce.STIFFNESS_LOW)
                )
            }

            private fun handlePull(deltaDistance: Float) {
                // The right edge shifts the list left and any other edge shifts it right; for
                // example, height 1000 and delta 0.05 move it by -50 or +50 pixels.
                val sign = if (direction == DIRECTION_RIGHT) -1 else 1

                recyclerView.translationX +=
                    recyclerView.height * sign * OVERSCROLL_TRANSLATION_MAGNITUDE * deltaDistance
                // Cancelling keeps a running spring from fighting the finger.
                translationAnim?.cancel()
            }

            override fun onAbsorb(velocity: Int) {
                super.onAbsorb(velocity)
                val sign = if (direction == DIRECTION_RIGHT) -1 else 1

                val translationVelocity = sign * velocity * FLING_TRANSLATION_MAGNITUDE
                translationAnim?.cancel()
                // Example: a velocity of 2000 at the right edge starts the spring at -2000 pixels
                // per second, and it then settles at 0.
                translationAnim = createAnim().setStartVelocity(translationVelocity)
                translationAnim?.start()
            }

            override fun onPull(deltaDistance: Float) {
                super.onPull(deltaDistance)
                handlePull(deltaDistance)
            }

            override fun onRelease() {
                super.onRelease()
                // Skips the spring when the list is already at rest.
                if (recyclerView.translationX != 0f) {
                    translationAnim = createAnim()
                    translationAnim?.start()
                }
            }

            override fun onPull(deltaDistance: Float, displacement: Float) {
                super.onPull(deltaDistance, displacement)
                handlePull(deltaDistance)
            }

            override fun draw(canvas: Canvas?): Boolean {
                // Returning false means no glow is drawn and this effect asks for no further
                // frames.
                return false
            }

            override fun isFinished(): Boolean {
                // Reports finished when no spring has been created yet or the last one has
                // stopped.
                return translationAnim == null || !translationAnim!!.isRunning
            }
        }
    }
}
