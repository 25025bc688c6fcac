/*
 * Serializable auction setup. SerialName maps the snake_case keys placement_id and auction_timeout
 * onto camelCase fields.
 */
package com.almevia.msp.auction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Placement(
    @SerialName("placement_id")
    val placementId: String,
    @SerialName("auction_timeout")
    val auctionTimeout: Int,
    val bidders: List<BidderInfo>
)
