/*
 * Drives view animations from a ValueAnimator whose value runs from 0 to the duration in
 * milliseconds, and maps each frame's value onto keyframes that carry integer time ranges. A
 * builder collects keyframes for one view, or view and keyframe pairs for a timeline. The ranges
 * are checked and sorted by start, then replayed on every update, and every keyframe gets progress
 * 1 when the animator ends. Small curve helpers supply interpolated values, and awaitEnd lets a
 * coroutine suspend until an animator finishes, with cancellation passed both ways.
 */
package com.minovex.game.mobile.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Linear interpolation: from 10 to 20 at progress 0.25 gives 2.5 + 10 = 12.5, and progress outside
 * 0..1 extrapolates past the ends.
 */
internal fun lerp(from: Float, to: Float, progress: Float): Float {
    return (to - from) * progress + from
}

// Quadratic Bezier curve value at t for start p0, control c1 and end p2
internal fun quadraticBezier(p0: Float, c1: Float, p2: Float, t: Float): Float {
    // Example: p0 0, c1 10, p2 0 at t 0.5 gives 0 + 2·0.5·0.5·10 + 0 = 5, which is half the
    // control value.
    val u = 1 - t
    return u * u * p0 + 2 * u * t * c1 + t * t * p2
}

// Cubic Bezier curve value at t for start p0, controls c1/c2 and end p3
internal fun cubicBezier(p0: Float, c1: Float, c2: Float, p3: Float, t: Float): Float {
    // tt and uu are reused so each power is computed once; t 0 returns p0 and t 1 returns p3.
    val u = 1 - t
    val tt = t * t
    val uu = u * u
    return uu * u * p0 + uu * 3f * t * c1 + 3f * u * tt * c2 + tt * t * p3
}

private fun applyKeyframesFrame(
    keyframes: List<Keyframe<*>>,
    view: View,
    animator: ValueAnimator
) {
    // The animator is built with ofFloat, so its value is a Float measured in milliseconds along
    // the timeline.
    val animatorValue = animator.animatedValue as Float
    keyframes.forEach { it ->
        val startTime = it.timeRange.first.toFloat()
        val endTime = it.timeRange.last.toFloat()

        // Example with range 100..300: a value of 200 gives progress (200 - 100) / 200 = 0.5, and
        // 350 falls to the next branch and gets 1. A value of 50 calls nothing, so the view keeps
        // its earlier state until the keyframe starts.
        if (animatorValue <= endTime && animatorValue >= startTime) {
            // A zero-length range, which only CallbackKeyframe passes validation with, would
            // divide by zero, so it gets progress 1 at that instant.
            val progress = if (it.timeRange.last - it.timeRange.first == 0)
                1f
            else
                (animatorValue - (it.timeRange.first)) / (it.timeRange.last - it.timeRange.first).toFloat()

            it.onFrame(view, progress)
        } else if (animatorValue > it.timeRange.last) {
            it.onFrame(view, 1f)
        }
    }
}

private fun applyTimelineFrame(
    timeline: List<Pair<View, Keyframe<*>>>,
    animator: ValueAnimator
) {
    val animatorValue = animator.animatedValue as Float

    // Uses the same mapping as applyKeyframesFrame, but each keyframe drives the view paired with
    // it, so one animator can move several views.
    timeline.forEach { clip ->
        val view = clip.first
        val keyframe = clip.second

        val startTime = keyframe.timeRange.first.toFloat()
        val endTime = keyframe.timeRange.last.toFloat()

        if (animatorValue <= endTime && animatorValue >= startTime) {
            val progress = if (keyframe.timeRange.last - keyframe.timeRange.first == 0)
                1f
            else
                (animatorValue - (keyframe.timeRange.first)) / (keyframe.timeRange.last - keyframe.timeRange.first).toFloat()

            keyframe.onFrame(view, progress)
        } else if (animatorValue > keyframe.timeRange.last) {
            keyframe.onFrame(view, 1f)
        }
    }
}

fun View.animateKeyframes(
    duration: Long,
    interpolator: TimeInterpolator = LinearInterpolator(),
    block: KeyframeBuilder.() -> Unit
): Animator {

    // Every check below throws IllegalArgumentException before the animator is created or started.
    val keyframesBuild = KeyframeBuilder(this).apply(block).build()
    keyframesBuild.forEach {
        require(it.timeRange.first >= 0) { "Time range start must be >= 0" }
        require(it.timeRange.last <= duration.toInt()) { "Time range end must be <= duration" }

        // Callback keyframes may have first == last and fire at one instant, while every other
        // keyframe needs a range of at least 1 ms.
        if (it is CallbackKeyframe) {
            require(it.timeRange.first <= it.timeRange.last) { "Time range must be valid" }
        } else {
            require(it.timeRange.first < it.timeRange.last) { "Time range must be valid" }
        }
    }

    // Sorting by start means that, within a frame, the keyframe that starts later is applied last.
    val sortedKeyframes =
        keyframesBuild.sortedBy { it.timeRange.first }

    // The interpolator reshapes the value, not the elapsed time: with LinearInterpolator and 300
    // ms, 150 ms elapsed gives a value of 150.
    val valueAnimator = ValueAnimator.ofFloat(0f, duration.toFloat())
    valueAnimator.duration = duration
    valueAnimator.interpolator = interpolator
    valueAnimator.addUpdateListener { animator ->
        applyKeyframesFrame(sortedKeyframes, this, animator)
    }
    // Android also calls onAnimationEnd after a cancel, so a cancelled animation still jumps every
    // keyframe to its end state.
    valueAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            sortedKeyframes.forEach {
                it.onFrame(this@animateKeyframes, 1f)
            }
        }
    })
    // The animator starts here, and the caller can use the returned Animator to cancel it or to
    // call awaitEnd.
    valueAnimator.start()
    return valueAnimator
}

fun View.animateScale(
    from: Float = scaleX,
    to: Float,
    duration: Long = 300L,
    interpolator: TimeInterpolator = LinearInterpolator()
): Animator {
    // The default from reads the current scaleX at the call, so the animation starts where the
    // view is, with one keyframe spanning the whole duration.
    return animateKeyframes(duration, interpolator) {
        scale(
            from,
            to,
            IntRange(0, duration.toInt())
        )
    }
}

fun View.animateAlpha(
    from: Float = alpha,
    to: Float,
    duration: Long = 300L,
    interpolator: TimeInterpolator = LinearInterpolator()
): Animator {
    // Uses the same single full-length keyframe pattern as animateScale, applied to alpha.
    return animateKeyframes(duration, interpolator) {
        alpha(
            from,
            to,
            IntRange(0, duration.toInt())
        )
    }
}

fun View.animateTranslationY(
    from: Float = translationY,
    to: Float,
    duration: Long = 300L,
    interpolator: TimeInterpolator = LinearInterpolator()
): Animator {
    return animateKeyframes(duration, interpolator) {
        translationY(
            from,
            to,
            IntRange(0, duration.toInt())
        )
    }
}

fun View.animateRotation(
    from: Float = rotation,
    to: Float,
    duration: Long = 300L,
    interpolator: TimeInterpolator = LinearInterpolator()
): Animator {
    return animateKeyframes(duration, interpolator) {
        rotation(
            from,
            to,
            IntRange(0, duration.toInt())
        )
    }
}

fun animateTimeline(
    duration: Long,
    interpolator: TimeInterpolator = LinearInterpolator(),
    block: TimelineBuilder.() -> Unit
): Animator {

    // Validation mirrors animateKeyframes and applies to the keyframe half of each pair.
    val keyframesBuild = TimelineBuilder().apply(block).build()
    keyframesBuild.forEach { pair ->
        val it = pair.second
        require(it.timeRange.first >= 0) { "Time range start must be >= 0" }
        require(it.timeRange.last <= duration.toInt()) { "Time range end must be <= duration" }

        if (it is CallbackKeyframe) {
            require(it.timeRange.first <= it.timeRange.last) { "Time range must be valid" }
        } else {
            require(it.timeRange.first < it.timeRange.last) { "Time range must be valid" }
        }
    }

    val sortedKeyframes =
        keyframesBuild.sortedBy { it.second.timeRange.first }

    val valueAnimator = ValueAnimator.ofFloat(0f, duration.toFloat())
    valueAnimator.duration = duration
    valueAnimator.interpolator = interpolator
    valueAnimator.addUpdateListener { animator ->
        applyTimelineFrame(sortedKeyframes, animator)
    }
    valueAnimator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Each pair finishes on its own view at progress 1.
            sortedKeyframes.forEach { it ->
                it.second.onFrame(it.first, 1f)
            }
        }
    })
    valueAnimator.start()
    return valueAnimator
}

suspend fun Animator.awaitEnd() {
    // Resumes when the animator ends normally, and cancels the coroutine if the animator is
    // cancelled. If the coroutine is cancelled first, invokeOnCancellation cancels the animator.
    suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
        val listener = object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Each listener removes itself so repeated awaits don't pile up listeners on a
                // reused animator. The isActive check keeps a second callback from resuming a
                // continuation that has already finished.
                removeListener(this)
                if (cont.isActive) {
                    cont.resume(Unit)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                removeListener(this)
                if (cont.isActive) {
                    cont.cancel()
                }
            }
        }
        addListener(listener)
        cont.invokeOnCancellation {
            cancel()
        }
    }
}
