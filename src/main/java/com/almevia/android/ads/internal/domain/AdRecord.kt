/*
 * Immutable value pairing an ad unit id with ad and ad set ids.
 */
package com.almevia.android.ads.internal.domain

data class AdRecord(
    val adUnitId: String,
    val adId: String,
    val adSetId: String,
)
