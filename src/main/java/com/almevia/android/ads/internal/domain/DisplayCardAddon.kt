/*
 * Immutable addon for an image card shown for a given display time.
 */
package com.almevia.android.ads.internal.domain

data class DisplayCardAddon(
    val imageUrl: String,
    val displayTime: Int
) : Addon()
