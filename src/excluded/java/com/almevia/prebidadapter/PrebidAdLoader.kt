/*
 * Runs one bid-then-creative ad load. loadAd asks a BidLoader for a bid, picks an AdNetworkAdapter
 * for the responding network, and has that adapter load the creative. Each outcome goes to the
 * caller's AuctionBidListener. When MSPManager has a tracker, each outcome is also recorded as an
 * ad response event, timed from the start of loadAd. A successful creative load is only tracked as
 * success if AdCache holds an ad for the bid's placement. A bid error, a missing adapter and a
 * creative error are all tracked as no fill.
 */
package com.almevia.prebidadapter

import android.content.Context
import bidding.BidResponse
import com.almevia.mes.protos.ErrorCode
import com.almevia.msp.AdCache
import com.almevia.msp.BidListener
import com.almevia.msp.BidLoader
import com.almevia.msp.MSPManager
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.MSPAd
import com.almevia.msp.auction.AuctionBid
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import com.almevia.msp.util.MesTrackerExt

class PrebidAdLoader {
    /**
     * Overwritten on every bid response with the adapter for that response's network; it is null
     * when the provider is absent or returns none.
     */
    var adNetworkAdapter: AdNetworkAdapter? = null

    @Suppress("SameParameterValue")
    private fun trackAdResponseFailed(
        adRequest: AdRequest,
        bidResponse: BidResponse?,
        adResponseStartTime: Long,
        errorMessage: String? = null
    ) {
        Logger.verbose("[Bidder: Prebid] track ad response failed event. errorMessage = $errorMessage")
        MSPManager.mesTracker?.let { mesTracker ->
            with(MesTrackerExt) {
                // Latency is the milliseconds since loadAd began, narrowed to Int. Failures are
                // reported with ERROR_CODE_NO_FILL whatever the cause, with the cause carried only
                // in errorMessage.
                mesTracker.trackAdResponse(
                    adRequest.toMESAdRequest(),
                    bidResponse,
                    null,
                    (System.currentTimeMillis() - adResponseStartTime).toInt(),
                    ErrorCode.ERROR_CODE_NO_FILL,
                    errorMessage
                )
            }
        }
    }

    private fun trackAdResponseSuccess(
        adRequest: AdRequest, bidResponse: BidResponse, ad: MSPAd, adResponseStartTime: Long
    ) {
        Logger.verbose("[Bidder: Prebid] track ad response success event")
        MSPManager.mesTracker?.let { mesTracker ->
            with(MesTrackerExt) {
                mesTracker.trackAdResponse(
                    adRequest.toMESAdRequest(),
                    bidResponse,
                    ad,
                    (System.currentTimeMillis() - adResponseStartTime).toInt(),
                    ErrorCode.ERROR_CODE_SUCCESS
                )
            }
        }
    }

    private fun trackAdResponse(
        bidderPlacementId: String,
        adRequest: AdRequest,
        bidResponse: BidResponse,
        adResponseStartTime: Long
    ) {
        // An adapter reporting success is not enough on its own. If the cache has no ad under this
        // placement id, the response is tracked as failed instead.
        val ad = AdCache.peakAd(bidderPlacementId)
        return if (ad == null) {
            trackAdResponseFailed(adRequest, bidResponse, adResponseStartTime, "Failed to get ad from cache")
        } else {
            trackAdResponseSuccess(adRequest, bidResponse, ad, adResponseStartTime)
        }
    }

    /**
     * Replaced on every loadAd call, so it refers only to the most recent request's loader.
     */
    private var bidLoader: BidLoader? = null

    fun loadAd(
        bidderPlacementId: String, auctionBidListener: AuctionBidListener,
        context: Context, adRequest: AdRequest,
        adListener: AdListener,
        bidderInfo: BidderInfo
    ) {

        // Captured before the bid request, so every tracked latency covers both the bid round trip
        // and the creative load.
        val adResponseStartTime = System.currentTimeMillis()
        bidLoader = MSPManager.bidLoaderProvider?.getBidLoader()
        Logger.verbose("[Bidder: Prebid] sending bid request for bidderPlacementId: $bidderPlacementId")
        // If no BidLoader provider or loader exists, nothing is requested and no listener callback
        // fires, but the request event below is still tracked.
        bidLoader?.loadBid(
            bidderPlacementId, emptyMap(),
            object : BidListener {
                override fun onBidResponse(bidResponse: BidResponse, adNetwork: AdNetwork) {
                    Logger.info("[Bidder: Prebid] Loading creative from adNetwork: $adNetwork ...")

                    // The adapter is chosen per response, so the network named in the bid decides
                    // which SDK loads the creative.
                    adNetworkAdapter = MSPManager.adNetworkAdapterProvider?.getAdNetworkAdapter(adNetwork)

                    adNetworkAdapter?.loadAdCreative(
                        bidResponse, object : AuctionBidListener {
                            // A creative error is tracked first, then forwarded unchanged with the
                            // adapter's loadInfo.
                            override fun onError(error: String, loadInfo: Map<String, Any>) {
                                trackAdResponseFailed(adRequest, bidResponse, adResponseStartTime, error)
                                auctionBidListener.onError(error, loadInfo)
                            }

                            // The cache lookup uses the placement id carried by the returned bid,
                            // not the bidderPlacementId passed to loadAd.
                            override fun onSuccess(bid: AuctionBid) {
                                trackAdResponse(
                                    bid.bidderPlacementId,
                                    adRequest, bidResponse, adResponseStartTime
                                )
                                auctionBidListener.onSuccess(bid)
                            }

                        },
                        context, adRequest, adListener, bidderPlacementId, bidderInfo
                    ) ?: run {
                        // This branch runs whenever the safe call yields null, which covers the
                        // case where no adapter was found for the network.
                        val msg = "[Bidder: Prebid] adNetwork Adapter is null for network: $adNetwork"
                        trackAdResponseFailed(adRequest, bidResponse, adResponseStartTime, msg)
                        auctionBidListener.onError(msg, buildLoadInfo(bidResponse))
                        Logger.info("[Bidder: Prebid] adNetwork Adapter is null for network: $adNetwork")
                    }
                }

                // This is the bid request failure path, where bidResponse may be null. Unlike
                // creative errors, the caller is notified here before the failure is tracked.
                override fun onError(msg: String, bidResponse: BidResponse?) {
                    auctionBidListener.onError(
                        "[Bidder: Prebid] Prebid bid request error: $msg",
                        buildLoadInfo(bidResponse)
                    )
                    Logger.info("[Bidder: Prebid] Prebid bid request error: $msg")

                    trackAdResponseFailed(adRequest, bidResponse, adResponseStartTime, msg)
                }
            }, adRequest
        )
        // The request event is recorded only after loadBid has been started.
        Logger.verbose("[Bidder: Prebid] track ad request event")
        MSPManager.mesTracker?.let { mesTracker ->
            with(MesTrackerExt) {
                mesTracker.trackAdRequest(adRequest.toMESAdRequest())
            }
        }
    }

}
