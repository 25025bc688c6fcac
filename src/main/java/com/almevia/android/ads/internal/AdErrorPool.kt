package com.almevia.android.ads.internal

import com.almevia.android.ads.AdError

/**
 * The SDK's own load errors, each with a fixed code and reason.
 */
internal enum class AdErrorPool(val code: Int, val reason: String) {
    GENERAL_LOAD_ERROR(1000, "general load error"),
    GENERAL_FILL_ERROR(1001, "general fill error"),
    NO_AD_FILLED(1002, "no ad filled");

    fun toAdError(cause: Throwable? = null): AdError = AdError(code, reason, cause)
}
