package com.almevia.msp.auction

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Format, floor and price may be absent from serialized input; they then stay null.
 */
@Serializable
data class BidderInfo(
    val name: String,
    @SerialName("bidder_format")
    val bidderFormat: String? = null, // format such as banner or native, used to resolve multi-format placements
    @SerialName("bidder_placement_id")
    val bidderPlacementId: String,
    val floor: Double? = null,
    val price: Double? = null,
)
