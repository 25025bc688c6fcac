/*
 * Adapts an Interpolator into a TimeInterpolator: the input fraction is first passed through
 * ComposeUtils.scaleAndOffset with the given offset, then fed to the wrapped curve.
 */
package com.minovex.game.mobile.widget

import android.animation.TimeInterpolator
import android.view.animation.Interpolator
import app.coroutine.ComposeUtils

class PlaySeekInterpolator(
    private val warpInterpolator: Interpolator,
    private val offset: Float
) : TimeInterpolator {

    override fun getInterpolation(input: Float): Float {
        val clampedInput = ComposeUtils.scaleAndOffset(1f, offset, input, offset)
        return warpInterpolator.getInterpolation(clampedInput)
    }
}
