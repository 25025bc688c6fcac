package com.almevia.msp.api

/**
 * Enumeration of the different ad formats supported by the SDK.
 *
 * Examples:
 * - BANNER
 * - NATIVE
 * - INTERSTITIAL
 * - MULTI_FORMAT
 */
enum class AdFormat {
    /**
     * Entries are declared in this order, so ordinal values follow it.
     */
    BANNER,
    NATIVE,

    MULTI_FORMAT,

    INTERSTITIAL,
}
