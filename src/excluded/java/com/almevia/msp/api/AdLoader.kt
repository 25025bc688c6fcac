package com.almevia.msp.api

import b00.b_2
import com.almevia.mes.protos.ErrorCode
import com.almevia.mes.protos.GetAdEvent
import com.almevia.mes.protos.RequestContext
import com.almevia.mes.protos.RequestContextExt
import com.almevia.msp.AdCache
import com.almevia.msp.MSPManager
import com.almevia.msp.auction.AdConfigManager
import com.almevia.msp.auction.Auction
import com.almevia.msp.auction.AuctionBid
import com.almevia.msp.auction.AuctionListener
import com.almevia.msp.util.Logger
import com.almevia.msp.util.MesTrackerExt
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AdLoader {

    private suspend fun getWinnerBidFromCache(placementId: String): AuctionBid? =
        suspendCoroutine { cont ->
            var isContinuationResumed = false
            // The auction may report more than once; only the first result resumes the continuation.
            fun safeResume(value: AuctionBid?) {
                if (!isContinuationResumed) {
                    isContinuationResumed = true
                    // A second resume would throw IllegalStateException, so later auction reports
                    // are only logged.
                    cont.resume(value)
                } else {
                    Logger.warning("[AdLoader: getAd] Attempted to resume continuation more than once. Ignoring.")
                }
            }
            val placement = AdConfigManager.getAdConfig(placementId)
            // Bidders the provider cannot resolve are dropped. A missing placement config gives an
            // empty bidder list.
            val bidders = placement?.bidders?.mapNotNull { MSPManager.bidderProvider?.getBidder(it) }
                ?: emptyList()
            // Internal auction: it has no ad request, a fixed 8000 ms per-bid timeout and no
            // listener for load events.
            Auction(bidders, null, isInternal = true, timeoutPerBid = 8000).startAuction(object : AuctionListener {
                override fun onSuccess(winningBid: AuctionBid) {
                    safeResume(winningBid)
                }

                override fun onError(error: String, loadInfo: Map<String, Any>) {
                    safeResume(null)
                }
            }, null)
        }

    private fun sendLoadAdEvent(latency: Int, adRequest: AdRequest, ad: MSPAd? = null, bidResponse: b_2? = null,
                                fromCache: Boolean = false, errorCode: ErrorCode = ErrorCode.ERROR_CODE_NO_FILL,
                                errorMessage: String? = null) {
        // With an ad, the ad records its own success event. Without one, the tracker records a
        // failure, which defaults to no fill.
        ad?.trackLoadAdSuccessEvent(latency, fromCache)
            ?: MSPManager.mesTracker?.let {
                MesTrackerExt.trackLoadAd(
                    it, adRequest.toMESAdRequest(), bidResponse, ad, latency, errorCode, fromCache, errorMessage)
            }
    }

    private fun trackGetAdFailed(placementId: String, errorMessage: String) {
        // Failed getAd calls are only tracked when MES event logging is enabled.
        if (AdConfigManager.shouldLogMESEvent) {
            val requestContextExt = RequestContextExt.newBuilder()
                .setPlacementId(placementId)
                .setUserId(MSPManager.mesMspUserId)
                .build()
            val requestContext = RequestContext.newBuilder()
                .setTsMs(0)
                .setExt(requestContextExt)
                .build()
            MSPManager.mesTracker?.trackGetAd(GetAdEvent.newBuilder()
                .setOrg(MSPManager.org)
                .setApp(MSPManager.app)
                .setRequestContext(requestContext)
                .setErrorCode(ErrorCode.ERROR_CODE_NO_FILL)
                .setErrorMessage(errorMessage)
                .setMspSdkVersion("3.4.1")
                .build()
            )
        }
    }

    /**
     * Retrieves a previously loaded ad for the given placementId.
     *
     * This method runs a blocking internal auction
     * and returns the winning ad from the cache.
     *
     * If the winning ad is found in the cache, it returns the [MSPAd] instance.
     * If no valid ad is available, it logs a failure event.
     *
     * Note: This method should only be called after a successful [loadAd] call.
     *
     */
    fun getAd(placementId: String): MSPAd? {
        // Blocks the calling thread until the internal auction reports success or error.
        val winningBid = runBlocking {
            getWinnerBidFromCache(placementId)
        }
        val ad = winningBid?.bidderPlacementId?.let { AdCache.getAd(it) }
        if (ad == null) {
            Logger.verbose("[AdLoader: GetAd] failed to get ad from cache")
            trackGetAdFailed(placementId, "[AdLoader: GetAd] failed to get ad from cache")
        } else {
            ad.trackGetAdSuccessEvent()
        }
        return ad
    }

    /**
     * Initiates an ad auction and loads an ad for the specified placement.
     *
     * This method fetches all available bidders for the given placementId,
     * runs an auction using the configured parameters, and notifies the result
     * through the provided [AdListener].
     *
     * If the auction succeeds, the cached ad can later be retrieved via [getAd].
     *
     * @param placementId The unique identifier of the ad placement.
     * @param adListener Listener to receive success or error callbacks from the auction.
     * @param adRequest  The ad request describing the ad to load.
     */
    fun loadAd(placementId: String, adListener: AdListener, adRequest: AdRequest) {
        val startTime = System.currentTimeMillis()
        // Must run before getAdConfig so that the placement config reflects this request.
        AdConfigManager.setExternalAdConfigFromAdRequest(placementId, adRequest)
        val placement = AdConfigManager.getAdConfig(placementId)
        val bidders = placement?.bidders?.mapNotNull { MSPManager.bidderProvider?.getBidder(it) }
            ?: emptyList()

        val requestId = adRequest.uuid
        Logger.info("Starting auction for placementId: $placementId. requestId: $requestId")
        // Without a placement config, the auction runs with no bidders and an 8000 ms per-bid
        // timeout.
        Auction(bidders, adRequest, isInternal = false, timeoutPerBid = placement?.auctionTimeout ?: 8000).startAuction(object : AuctionListener {
            override fun onSuccess(winningBid: AuctionBid) {
                // The ad may be absent from the cache. The load is then tracked as a no-fill
                // failure and the listener receives onError.
                val ad = winningBid.bidderPlacementId.let { AdCache.peakAd(it) }
                // Latency counts from the start of loadAd, including the config lookup.
                val latency = (System.currentTimeMillis() - startTime).toInt()
                sendLoadAdEvent(latency, adRequest, ad, fromCache = winningBid.fromCache)
                // Tracking runs on the auction's callback thread. Only the listener call is posted
                // to the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    if (ad == null) {
                        adListener.onError("Winning ad not found in cache", winningBid.getLoadInfo())
                        return@launch
                    }
                    // Reports adRequest.placementId, not the placementId argument.
                    adListener.onAdLoaded(adRequest.placementId, winningBid.getLoadInfo())
                }
            }

            override fun onError(error: String, loadInfo: Map<String, Any>) {
                val latency = (System.currentTimeMillis() - startTime).toInt()
                sendLoadAdEvent(latency, adRequest, errorMessage = error)
                CoroutineScope(Dispatchers.Main).launch {
                    adListener.onError("No winning bid from auction: $error", loadInfo)
                }
            }
        }, adListener)
    }
}
