package com.minovex.game.mobile.widget

import android.view.animation.Interpolator

/**
 * Cubic ease-out: fast start, slowing to a stop (1 - (1 - t)^3).
 */
class EaseOutCubicInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val t = 1f - input
        return 1f - t * t * t
    }
}
