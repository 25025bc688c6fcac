/*
 * Moves a view along a curve during a keyframe. onFrame clamps progress to 0..1 and shapes it with
 * the interpolator, which is linear by default. It then passes each axis's p0, c1 and p2 values to
 * quadraticBezier and writes the results to translationX and translationY.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

class QuadraticBezierTranslationKeyframe(
    override val timeRange: IntRange,
    override val interpolator: TimeInterpolator = LinearInterpolator(),
    private val p0x: Float,
    private val p0y: Float,
    private val c1x: Float,
    private val c1y: Float,
    private val p2x: Float,
    private val p2y: Float
) : Keyframe<Unit>() {
    override fun onFrame(view: View, progress: Float) {
        val clamp = progress.coerceIn(0f, 1f)
        val t = interpolator.getInterpolation(clamp)
        val x = quadraticBezier(p0x, c1x, p2x, t)
        val y = quadraticBezier(p0y, c1y, p2y, t)

        view.translationX = x
        view.translationY = y
    }
}
