/*
 * A keyframe whose values come from caller-supplied lambdas: onFrame clamps progress, runs it
 * through the interpolator, turns the result into a value with valueEvaluator, then passes that
 * value to valueApplier for the view.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

class CustomKeyframe<T>(
    override val timeRange: IntRange,
    override val interpolator: TimeInterpolator = LinearInterpolator(),
    private val valueEvaluator: (fraction: Float) -> T,
    private val valueApplier: (view: View, value: T) -> Unit
) : Keyframe<T>() {
    override fun onFrame(view: View, progress: Float) {
        // 应用插值器
        val interpolatedProgress = interpolator.getInterpolation(progress.coerceIn(0f, 1f))

        // 使用自定义评估器计算当前帧的值
        val currentValue = valueEvaluator(interpolatedProgress)

        // 使用自定义应用器将值应用到 View 的属性
        valueApplier(view, currentValue)
    }
}
