/*
 * Records one bidder's auction outcome, price, cache origin and optional load details.
 */
package com.almevia.msp.auction

data class AuctionBid(
    val bidderName: String,
    val bidderPlacementId: String,
    val ecpm: Double,
    val fromCache: Boolean,
    val success: Boolean,
    val loadInfo: Map<String, Any> = emptyMap(),
)
