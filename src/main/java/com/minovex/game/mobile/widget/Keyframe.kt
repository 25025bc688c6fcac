/*
 * Sealed base of every keyframe kind: a time range, an easing, and a per-frame step applied to a
 * view.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import kotlin.ranges.IntRange

sealed class Keyframe<T> {
    abstract val timeRange: IntRange

    abstract val interpolator: TimeInterpolator

    abstract fun onFrame(view: View, progress: Float)
}
