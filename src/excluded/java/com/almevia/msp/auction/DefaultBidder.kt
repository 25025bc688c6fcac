/*
 * Forwards a bid request for one configured bidder to its ad network adapter. The bidder's name is
 * matched case-insensitively to an AdNetwork entry, and the adapter comes from MSPManager. A
 * multi-format request is narrowed to banner or native from the bidder's format before
 * loadAdCreative runs. A missing network or adapter is reported through bidListener.onError and
 * ends the call.
 */
package com.almevia.msp.auction

import com.almevia.msp.MSPManager
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger

class DefaultBidder(private val bidderInfo: BidderInfo) : Bidder(bidderInfo) {
    /**
     * Resolved once at construction; with no matching entry it stays null, so every requestBid
     * call fails early.
     */
    private val network = AdNetwork.entries.find { it.name.equals(bidderInfo.name, ignoreCase = true) }
    override fun requestBid(
        adRequest: AdRequest,
        bidListener: AuctionBidListener,
        adListener: AdListener
    ) {
        if (network == null) {
            Logger.info("[DefaultBidder] cannot find the ad network for bidder: ${bidderInfo.name}")
            bidListener.onError("cannot find the ad network for bidder: ${bidderInfo.name}", emptyMap())
            return
        }

        val adNetworkAdapter = MSPManager.adNetworkAdapterProvider?.getAdNetworkAdapter(network)

        if (adNetworkAdapter == null) {
            Logger.info("[DefaultBidder] ad network adapter is null for network: $network")
            bidListener.onError("ad network adapter is null for network: $network", emptyMap())
            return
        }

        // For example, MULTI_FORMAT with bidderFormat "Native" becomes a NATIVE copy, while a null
        // or other format passes the request through unchanged.
        val adRequestFormat = if (adRequest.adFormat == AdFormat.MULTI_FORMAT) {
            when (bidderInfo.bidderFormat?.lowercase()) {
                "banner" -> adRequest.copy(adFormat = AdFormat.BANNER)
                "native" -> adRequest.copy(adFormat = AdFormat.NATIVE)
                else -> adRequest
            }
        } else {
            adRequest
        }

        Logger.info("[Bidder: $network] send bid request for bidderPlacementId: $bidderPlacementId")

        adNetworkAdapter.loadAdCreative(
            winningBid = null, // empty winning bid
            bidListener = bidListener,
            context = adRequest.context,
            adRequest = adRequestFormat,
            adListener = adListener,
            bidderPlacementId = bidderPlacementId,
            bidderInfo = bidderInfo
        )
    }
}
