/*
 * Runs action at most once, on the first frame whose eased, clamped progress reaches
 * triggerAtProgress. The fired flag is never reset, so the same instance will not run action again
 * on later frames.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator

/** 单次回调关键帧：在指定时间段做指定事件 */
class CallbackKeyframe(
    override val timeRange: IntRange,
    private val triggerAtProgress: Float = 0f,
    private val action: (View) -> Unit,
    override val interpolator: TimeInterpolator = LinearInterpolator()
) : Keyframe<Unit>() {

    private var fired = false

    override fun onFrame(view: View, progress: Float) {
        // With the default trigger of 0, the first onFrame call within the range fires.
        if (!fired && interpolator.getInterpolation(progress.coerceIn(0f, 1f)) >= triggerAtProgress) {
            fired = true
            action(view)
        }
    }
}
