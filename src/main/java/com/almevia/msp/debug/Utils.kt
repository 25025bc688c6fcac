/*
 * Turns debug setting labels into request values, maps a flag to a view visibility, and packs the
 * chosen settings into a test params map for an AdRequest.
 */
package com.almevia.msp.debug

import android.text.TextUtils
import android.view.View
import java.util.HashMap

fun convertToValue(text: String): String {
    val value = text.lowercase()
    // Facebook is tested before the set because it is also a member, so it gives msp_fb. Nova
    // gives msp_nova, MULTI_FORMAT gives multi_format, and Banner gives banner.
    return when {
        TextUtils.equals(text, "Facebook") -> "msp_fb"
        networkSet.contains(text) -> "msp_$value"
        TextUtils.equals(text, MULTI_FORMAT) -> "multi_format"
        else -> value
    }
}

fun visibleOrGone(visible: Boolean): Int {
    return if (visible) View.VISIBLE else View.GONE
}

/**
 * Convert AdDebugUi params into Map, so it can be passed into AdRequest
 */
fun getTestParams(
    network: String,
    creativeType: String,
    layout: String,
    highEngagement: String,
): Map<String, Any> {
    val testParams = HashMap<String, Any>()
    testParams["test_ad"] = true
    testParams["ad_network"] = network
    testParams["creative_type"] = creativeType
    testParams["is_vertical"] = layout == VERTICAL.lowercase()
    // The match is case-sensitive, so only the exact string yes adds the layout entry.
    if (highEngagement == YES) {
        testParams["layout"] = "cancel_top_right"
    }
    return testParams
}
