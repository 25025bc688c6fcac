/*
 * Enumerates five debug setting categories, from network to high engagement.
 */
package com.almevia.msp.debug

enum class AdDebugCategory {
    NETWORK,
    FORMAT,
    CREATIVE_TYPE,
    LAYOUT,
    HIGH_ENGAGEMENT
}
