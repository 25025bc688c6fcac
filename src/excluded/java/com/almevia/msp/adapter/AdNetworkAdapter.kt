/*
 * Provides the shared state and event reporting that concrete ad network adapters build on. The
 * base loadAdCreative stores the ad request, bid response and bidder info. An adapter then reports
 * its outcome through handleAdLoaded, which fills in the ad's metadata, saves the ad in AdCache
 * and hands an AuctionBid to the auction listener, or through handleAdLoadError. Later tracking
 * and listener calls read that stored state and send events through MSPManager.mesTracker. Each
 * one does nothing when the tracker or the state it needs is missing.
 */
package com.almevia.msp.adapter

import android.content.Context
import b00.b_2
import com.almevia.mes.protos.ErrorCode
import com.almevia.msp.AdCache
import com.almevia.msp.MSPManager
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.MSPAd
import com.almevia.msp.api.NativeAd
import com.almevia.msp.auction.AuctionBid
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import com.almevia.msp.util.MesTrackerExt

/**
 * Base class for ad network adapters.
 */

abstract class AdNetworkAdapter {

    data class Metadata(val sdkVersion: String)

    /**
     * Set only by the base loadAdCreative. Bid-loss and load-success tracking are skipped entirely
     * while this is null.
     */
    private var adRequest: AdRequest? = null
    private var bidderInfo: BidderInfo? = null

    open val metadata: Metadata? = null

    /**
     * Set by loadAdCreative and read by buildLoadInfo, handleAdLoaded and every tracking call.
     */
    var bidResponse: b_2? = null
    /**
     * Assigned in handleAdLoaded. While it is null, the hide, report, get-ad, dismiss, impression
     * and click paths do nothing.
     */
    var mspAd: MSPAd? = null

    abstract val adNetwork: AdNetwork

    abstract val adNetworkName: String

    /**
     * Replaces the literal ${AUCTION_PRICE} macro with the Double's text; for example, price 1.25
     * turns "p=${AUCTION_PRICE}" into "p=1.25". A null URL yields null, and callers use that to
     * skip storing the key.
     */
    private fun replaceMacroAuctionPrice(url: String?, price: Double): String? {
        return url?.replace("\${AUCTION_PRICE}", price.toString())
    }

    /**
     * Returns a single-entry map whose request_id is the stored response's id, or an empty string
     * when no response or no id is present.
     */
    fun buildLoadInfo(): Map<String, Any> {

        val info = mapOf(
            "request_id" to (bidResponse?.id ?: ""),
        )
        return info
    }

    /**
     * The default does nothing, so adapterInitListener is never called unless a subclass overrides
     * this.
     */
    open fun initialize(
        initParams: InitializationParameters,
        adapterInitListener: AdapterInitListener,
        context: Context
    ) {
    }

    /**
     * Only records state: the base never loads an ad or calls any listener. If an override skips
     * calling this, adRequest and bidderInfo stay null for later tracking.
     */
    open fun loadAdCreative(
        bidResponse: b_2?,
        auctionBidListener: AuctionBidListener,
        context: Context,
        adRequest: AdRequest,
        adListener: AdListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        this.adRequest = adRequest
        this.bidResponse = bidResponse
        this.bidderInfo = bidderInfo
    }

    open fun isAdInvalid(): Boolean = false

    /**
     * When no load was recorded, adRequest is sent to the tracker as null instead of the event
     * being skipped.
     */
    open fun sendHideAdEvent(reason: String, areaScreenshot: ByteArray?, fullScreenshot: ByteArray?) {
        mspAd?.let { ad ->
            MSPManager.mesTracker?.let { tracker ->
                with(MesTrackerExt) {
                    tracker.trackAdHide(
                        adRequest?.toMESAdRequest(),
                        bidResponse,
                        ad,
                        reason,
                        areaScreenshot,
                        fullScreenshot
                    )
                }
            }
        }
    }

    open fun sendReportAdEvent(
        reason: String,
        description: String?,
        areaScreenshot: ByteArray?,
        fullScreenshot: ByteArray?
    ) {
        mspAd?.let { ad ->
            MSPManager.mesTracker?.let { tracker ->
                with(MesTrackerExt) {
                    tracker.trackAdReport(
                        adRequest?.toMESAdRequest(),
                        bidResponse,
                        ad,
                        reason,
                        description,
                        areaScreenshot,
                        fullScreenshot
                    )
                }
            }
        }
    }

    fun sendBidLossEvent(winnerBidder: String, winnerPrice: Float, bidRequestId: String) {
        adRequest?.let {
            MSPManager.mesTracker?.let { tracker ->
                with(MesTrackerExt) {
                    tracker.trackAdBidLost(
                        it.toMESAdRequest(),
                        bidResponse,
                        mspAd,
                        winnerBidder,
                        winnerPrice,
                        bidRequestId
                    )
                }
            }
        }
    }

    /**
     * Latency is forwarded unchanged and the error code is fixed to success, so failures are never
     * reported through this method.
     */
    fun trackLoadAdSuccessEvent(latency: Int, loadFromCache: Boolean) {
        adRequest?.let {
            MSPManager.mesTracker?.let { tracker ->
                with(MesTrackerExt) {
                    tracker.trackLoadAd(
                        it.toMESAdRequest(),
                        bidResponse,
                        mspAd,
                        latency,
                        ErrorCode.ERROR_CODE_SUCCESS,
                        loadFromCache,
                    )
                }
            }
        }
    }

    fun trackGetAdSuccessEvent() {
        mspAd?.let { ad ->
            MSPManager.mesTracker?.let { tracker ->
                with(MesTrackerExt) {
                    tracker.trackGetAd(
                        adRequest?.toMESAdRequest(),
                        bidResponse,
                        ad,
                        ErrorCode.ERROR_CODE_SUCCESS,
                    )
                }
            }
        }
    }

    fun handleAdLoaded(
        ad: MSPAd,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        adNetworkPlacementId: String,
        price: Double
    ) {
        // Storing the ad here is what enables the later get-ad, hide, report, dismiss, impression
        // and click events.
        mspAd = ad
        ad.adInfo["networkName"] = adNetworkName
        ad.adInfo["networkAdUnitId"] = adNetworkPlacementId
        // Falls back to "unknown" when there is no response, no winning bid or no creative ID.
        ad.adInfo["networkCreativeId"] = bidResponse?.winningBid?.crid ?: "unknown"
        replaceMacroAuctionPrice(bidResponse?.winningBid?.nurl, price)?.let {
            ad.adInfo["nurl"] = it
        }
        replaceMacroAuctionPrice(bidResponse?.winningBid?.burl, price)?.let {
            ad.adInfo["burl"] = it
        }
        // Empty string when loadAdCreative has not stored bidder info.
        ad.adInfo["client_bidder"] = bidderInfo?.name ?: ""
        ad.adInfo["adnetwork_placement_id"] = adNetworkPlacementId
        // Wall-clock time in milliseconds since the epoch.
        ad.adInfo["ad_loaded_at"] = System.currentTimeMillis()
        ad.adInfo["price"] = price
        Logger.verbose("[Adapter: Base] Save Ad to cache: bidderPlacementId: $bidderPlacementId")
        // The ad is cached before onSuccess runs, so it is already in AdCache when the listener
        // hears of the bid.
        AdCache.saveAd(bidderPlacementId, ad)
        // The price is read back from adInfo, where it was just stored as a Double, so the cast
        // succeeds. The bidder is always "msp" and the two flags are fixed to false and true.
        val bid = AuctionBid(
            "msp",
            bidderPlacementId,
            ad.adInfo["price"] as Double,
            false,
            true,
            buildLoadInfo()
        )
        auctionBidListener.onSuccess(bid)
    }

    /**
     * bidderPlacementId is not used; only the error text and load info reach the listener.
     */
    fun handleAdLoadError(
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        error: String
    ) {
        auctionBidListener.onError(error, buildLoadInfo())
    }

    abstract fun prepareViewForInteraction(nativeAd: NativeAd, nativeAdView: Any)

    abstract fun destroyAd()

    /**
     * The adRequest parameter is unused, and the listener is not called if no ad was loaded.
     */
    fun handleAdDismissed(listener: AdListener, adRequest: AdRequest) {
        mspAd?.let {listener.onAdDismissed(it)}
    }

    /**
     * The listener is notified before tracking. The event uses the adRequest passed in, not the
     * stored one, and is skipped when mesTracker is null.
     */
    fun handleAdImpression(listener: AdListener, adRequest: AdRequest) {
        mspAd?.let {
            listener.onAdImpression(it)
            with(MesTrackerExt) {
                MSPManager.mesTracker?.trackAdImpression(
                    adRequest.toMESAdRequest(),
                    bidResponse,
                    it
                )
            }
        }
    }

    /**
     * Same order as impressions: the listener first, then a click event built from the adRequest
     * passed in.
     */
    fun handleAdClicked(listener: AdListener, adRequest: AdRequest) {
        mspAd?.let {
            listener.onAdClicked(it)
            with(MesTrackerExt) {
                MSPManager.mesTracker?.trackAdClick(
                    adRequest.toMESAdRequest(),
                    bidResponse,
                    it
                )
            }
        }
    }
}
