/*
 * Holds an ad's ids, raw payload, creative, price, time window and config; only localCachePath
 * stays mutable.
 */
package com.almevia.android.ads.internal.domain

data class Ad(
    val raw: String,
    val requestId: String,
    val adId: String,
    val adSetId: String,
    val creative: Creative,
    val price: Double,
    val startTimeMillis: Long,
    val expireTimeMillis: Long,
    val encryptedAdToken: String,
    val abConfig: AbConfig,
    var localCachePath: String? = null,
)
