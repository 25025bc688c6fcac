/*
 * Chooses a Bidder for a BidderInfo. The name "msp" is resolved reflectively from a class name,
 * and every other name gets a DefaultBidder.
 */
package com.almevia.prebidadapter

import com.almevia.msp.auction.Bidder
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.auction.BidderProvider
import com.almevia.msp.auction.DefaultBidder

class BidderProviderImp : BidderProvider {

    override fun getBidder(bidderInfo: BidderInfo): Bidder? {
        // Try to get the Prebid bidder via reflection.
        if (bidderInfo.name == "msp") {
            // Any exception while loading or building the class, or a result that is not a Bidder,
            // yields null rather than a DefaultBidder.
            return runCatching {
                createInstanceWithParameters(Class.forName(PREBID_BIDDER_CLASS_NAME).kotlin, bidderInfo) as? Bidder
            }.getOrNull()
        }

        // Fallback to default bidder.
        return DefaultBidder(bidderInfo)
    }

    companion object {
        private const val PREBID_BIDDER_CLASS_NAME = "com.almevia.prebidadapter.PrebidBidder"
    }
}
