/*
 * Drives one integer view property from a start to an end value across a time range, one eased
 * frame at a time.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.ranges.IntRange

data class IntKeyframe(
    val from: Int,
    val to: Int,
    override val timeRange: IntRange,
    override val interpolator: TimeInterpolator = LinearInterpolator(),
    val property: IntProperty
) : Keyframe<Int>() {
    override fun onFrame(view: View, progress: Float) {
        // Progress is clamped to 0..1 and eased before mixing; from 10, to 20 and eased 0.55 give
        // 15.5, which toInt truncates to 15.
        val frameValue =
            ((to - from) * interpolator.getInterpolation(progress.coerceIn(0f, 1f)) + from).toInt()
        property.setValue(view, frameValue)
    }
}
