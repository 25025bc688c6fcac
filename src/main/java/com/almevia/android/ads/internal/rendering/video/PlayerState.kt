/*
 * Snapshot of playback position, volume and play-when-ready flag.
 */
package com.almevia.android.ads.internal.rendering.video

internal data class PlayerState(
    val position: Long,
    val volume: Float,
    val playWhenReady: Boolean,
)
