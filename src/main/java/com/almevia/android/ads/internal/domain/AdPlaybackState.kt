/*
 * Mutable playback values; position and volume default to -1, playWhenReady to false.
 */
package com.almevia.android.ads.internal.domain

data class AdPlaybackState(
    var repeatCount: Int = 0,
    var position: Long = -1L,
    var volume: Float = -1.0f,
    var playWhenReady: Boolean = false,
)
