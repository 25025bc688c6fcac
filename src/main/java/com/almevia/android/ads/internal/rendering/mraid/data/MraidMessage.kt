/*
 * Carries one MRAID action name with an optional map of possibly null parameter values.
 */
package com.almevia.android.ads.internal.rendering.mraid.data

internal data class MraidMessage(
    val action: String,
    val params: Map<String, Any?>? = null
)
