/*
 * Drives one float property of a view from an animation progress value: progress is clamped to
 * 0..1, eased by the interpolator, then passed with from and to through lerp.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

data class FloatKeyframe(
    val from: Float,
    val  to: Float,
    override val timeRange: IntRange,
    override val interpolator: TimeInterpolator = LinearInterpolator(),
    val property: FloatProperty
) : Keyframe<Float>() {

    override fun onFrame(view: View, progress: Float) {
        val p = progress.coerceIn(0F, 1F)
        val interpolated = interpolator.getInterpolation(p)
        property.setValue(view, lerp(from, to, interpolated))
    }
}
