/*
 * Moves a view along a cubic Bézier curve on each animation frame. Progress is clamped to 0..1 and
 * passed through the interpolator. cubicBezier then evaluates the x and y axes separately, using
 * the same eased t for both.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

/** 三次贝塞尔平移关键帧：从 p0 经控制点 c1,c2 到 p3，坐标为相对当前位置的偏移量（像素） */
class BezierTranslationKeyframe(
    override val timeRange: IntRange,
    override val interpolator: TimeInterpolator = LinearInterpolator(),
    private val p0x: Float, private val p0y: Float,
    private val c1x: Float, private val c1y: Float,
    private val c2x: Float, private val c2y: Float,
    private val p3x: Float, private val p3y: Float
) : Keyframe<Unit>() {

    override fun onFrame(view: View, progress: Float) {
        val t = interpolator.getInterpolation(progress.coerceIn(0f, 1f))
        val x = cubicBezier(p0x, c1x, c2x, p3x, t)
        val y = cubicBezier(p0y, c1y, c2y, p3y, t)
        // The translation is assigned, not added, so at t = 0 the view sits exactly (p0x, p0y)
        // away from its layout position.
        view.translationX = x
        view.translationY = y
    }
}
