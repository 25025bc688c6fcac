/*
 * Immutable playable ad: a URL plus click area, tap-to-try and optional action bar formats.
 */
package com.almevia.android.ads.internal.domain

data class Playable(
    val url: String,
    val clickAreaMode: PlayableClickAreaMode,
    val tapToTryFormat: PlayableTapToTryFormat,
    val actionBarFormat: PlayableActionBarFormat?
)
