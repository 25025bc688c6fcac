/*
 * Collects keyframes for one view through a DSL. Each call appends one keyframe to a private list
 * in call order, except scale, which appends two. build returns a snapshot copy of that list. The
 * view is read only to supply default start points for the two bezier translations, and it is read
 * at the moment of the call.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import kotlin.ranges.IntRange

@KeyframeDsl
class KeyframeBuilder(private val view: View) {
    /**
     * Keeps call order; duplicate calls and overlapping time ranges are stored as given.
     */
    private val keyframes = mutableListOf<Keyframe<*>>()

    fun translationX(
        from: Float,
        to: Float,
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator()
    ) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, TranslationX)
    }

    fun translationY(
        from: Float,
        to: Float,
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator()
    ) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, TranslationY)
    }

    fun scaleX(
        from: Float,
        to: Float,
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator()
    ) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, ScaleX)
    }

    fun scaleY(
        from: Float,
        to: Float,
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator()
    ) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, ScaleY)
    }

    /**
     * Adds two separate keyframes, one per axis, with the same range and interpolator.
     */
    fun scale(from: Float, to: Float, timeRange: IntRange, interpolator: TimeInterpolator = LinearInterpolator()) {
        scaleX(from, to, timeRange, interpolator)
        scaleY(from, to, timeRange, interpolator)
    }

    fun rotation(from: Float, to: Float, timeRange: IntRange, interpolator: TimeInterpolator = LinearInterpolator()) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, Rotation)
    }

    fun rotationX(
        from: Float,
        to: Float,
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator()
    ) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, RotationX)
    }

    fun rotationY(
        from: Float,
        to: Float,
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator()
    ) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, RotationY)
    }

    fun alpha(from: Float, to: Float, timeRange: IntRange, interpolator: TimeInterpolator = LinearInterpolator()) {
        keyframes += FloatKeyframe(from, to, timeRange, interpolator, Alpha)
    }

    /**
     * Cubic path from p0 through controls c1 and c2 to p3; the start defaults to the view's
     * translation when this call runs, and the easing defaults to accelerating instead of linear.
     */
    fun bezierTranslation(
        timeRange: IntRange,
        p0x: Float = view.translationX,
        p0y: Float = view.translationY,
        c1x: Float,
        c1y: Float,
        c2x: Float,
        c2y: Float,
        p3x: Float,
        p3y: Float,
        interpolator: TimeInterpolator = AccelerateInterpolator()
    ) {
        keyframes += BezierTranslationKeyframe(timeRange, interpolator, p0x, p0y, c1x, c1y, c2x, c2y, p3x, p3y)
    }

    /**
     * Quadratic variant with a single control point; it uses the same call-time start defaults and
     * the same accelerating default easing.
     */
    fun quadraticBezierTranslation(
        timeRange: IntRange,
        p0x: Float = view.translationX,
        p0y: Float = view.translationY,
        c1x: Float,
        c1y: Float,
        p2x: Float,
        p2y: Float,
        interpolator: TimeInterpolator = AccelerateInterpolator()
    ) {
        keyframes += QuadraticBezierTranslationKeyframe(timeRange, interpolator, p0x, p0y, c1x, c1y, p2x, p2y)
    }

    /**
     * Adds a callback keyframe whose action runs with the view as receiver; the trigger progress
     * defaults to 0.
     */
    fun onTime(timeRange: IntRange, triggerAtProgress: Float = 0f, action: View.() -> Unit) {
        keyframes += CallbackKeyframe(timeRange, triggerAtProgress, action)
    }

    /**
     * Stores evaluate and apply together with the range and interpolator; T is fixed per call, so
     * each custom keyframe pairs its own producer and consumer types.
     */
    fun <T> custom(
        timeRange: IntRange,
        interpolator: TimeInterpolator = LinearInterpolator(),
        evaluate: (Float) -> T,
        apply: (View, T) -> Unit
    ) {
        keyframes += CustomKeyframe(timeRange, interpolator, evaluate, apply)
    }

    /**
     * Returns a copy, so later builder calls leave a list that was already returned unchanged.
     */
    internal fun build(): List<Keyframe<*>> = keyframes.toList()
}
