/*
 * Holds a view's visible share in percent and its visible rectangle, if it has one.
 */
package com.almevia.android.ads.internal.rendering.mraid.util

import android.graphics.Rect

internal data class ExposureData(
    val exposedPercentage: Float,
    val visibleRectangle: Rect?
)
