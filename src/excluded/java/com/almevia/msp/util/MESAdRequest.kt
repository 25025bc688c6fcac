package com.almevia.msp.util

import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdSize
import com.almevia.msp.api.Geo

/**
 * Holds the targeting, sizing, placement and test settings for one ad request; org, app and uuid
 * default to empty strings when they are left out.
 */
data class MESAdRequest(
    val customParams: Map<String, Any>,
    val geo: Geo?,
    val adaptiveBannerSize: AdSize?,
    val adSize: AdSize?,
    val placementId: String,
    val adFormat: AdFormat,
    val testParams: Map<String, Any>,
    val org: String = "",
    val app: String = "",
    val uuid: String = "",
)
