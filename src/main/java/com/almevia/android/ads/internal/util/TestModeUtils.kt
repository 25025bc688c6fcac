/*
 * Maps an ad format to a bundled JSON asset and returns its text, or null for an unknown format or
 * an unreadable asset.
 */
package com.almevia.android.ads.internal.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException

internal object TestModeUtils {

    /**
     * An IOException, such as a missing asset, gives null.
     */
    private fun readTextFromAsset(context: Context, filename: String): String? {
        return try {
            context.assets.open(filename).use {
                BufferedReader(it.reader(), DEFAULT_BUFFER_SIZE).readText()
            }
        } catch (_: IOException) {
            null
        }
    }

    fun getTestResponse(context: Context, format: String?): String? {
        // Matching is case-sensitive: "banner" matches, "BANNER" gives null.
        val filename = when (format) {
            "BANNER".lowercase() -> "test_nova_banner_ads.json"
            "NATIVE".lowercase() -> "test_nova_native_ads.json"
            "APP_OPEN".lowercase(), "INTERSTITIAL".lowercase() -> "test_nova_interstitial_ads.json"
            else -> null
        }
        return filename?.let { readTextFromAsset(context, it) }
    }
}
