package com.almevia.android.ads.internal.domain

/**
 * One viewability verification script of a creative (a third-party view-tracking URL).
 */
data class AdVerification(
    val javaScriptUrl: String,
)
