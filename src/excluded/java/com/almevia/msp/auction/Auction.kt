/*
 * Runs one ad auction over a list of bidders and reports either the highest-priced successful bid
 * or a merged failure to an AuctionListener. startAuction launches every bidder's fetchBid at once
 * on the IO dispatcher. Each fetchBid suspends until it has exactly one AuctionBid, taken from
 * AdCache or from the bidder's asynchronous callback. Results that miss the timeout are dropped
 * before the winner is picked. safeResume guards each suspension so only its first result counts.
 */
package com.almevia.msp.auction

import com.almevia.msp.AdCache
import com.almevia.msp.MSPManager
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * timeout is passed to withTimeoutOrNull, so it is in milliseconds; cacheOnly selects the "Get Ad"
 * mode, which never calls a bidder's requestBid.
 */
class Auction(
    private val bidders: List<Bidder>,
    private val adRequest: AdRequest?,
    private val cacheOnly: Boolean,
    private val timeout: Int
) {
    /**
     * Always produces one AuctionBid per bidder. Cache hits, cache misses in cacheOnly mode, and a
     * missing request or listener all resume at once. A network request resumes later from its
     * listener.
     */
    private suspend fun fetchBid(
        bidder: Bidder,
        adListener: AdListener?,
        cacheOnly: Boolean
    ): AuctionBid {
        return suspendCoroutine { continuation ->
            val isResumed = Ref.BooleanRef()
            if (!cacheOnly) {
                Logger.info("[Auction: Load Ad] Fetching bid from bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
            }
            val cachedAd = AdCache.peakAd(bidder.bidderPlacementId)
            var doCallback = false
            // A cached ad is used even when cacheOnly is false, so a cache hit skips the network
            // request entirely.
            if (cacheOnly || cachedAd != null) {
                if (cachedAd != null) {
                    Logger.info("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] Ads filled from cache: ${bidder.name}. price: ${cachedAd.adInfo["price"]}. bidderPlacementId: ${bidder.bidderPlacementId}")
                    safeResume(
                        isResumed,
                        continuation,
                        cacheOnly,
                        AuctionBid(
                            bidderName = bidder.name,
                            bidderPlacementId = bidder.bidderPlacementId,
                            ecpm = cachedAd.adInfo["price"] as Double,
                            fromCache = true,
                            success = true
                        )
                    )
                    // Marks the result as delivered so the cache-miss branch below is skipped.
                    doCallback = true
                }
                // Reached only when cacheOnly is true and nothing is cached; the bid is a failure
                // with ecpm 0.0.
                if (!doCallback) {
                    Logger.info("[Auction: Get Ad ] Ads missed from cache: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                    safeResume(
                        isResumed,
                        continuation,
                        cacheOnly,
                        AuctionBid(
                            bidderName = bidder.name,
                            bidderPlacementId = bidder.bidderPlacementId,
                            ecpm = 0.0,
                            fromCache = false,
                            success = false,
                            loadInfo = emptyMap()
                        )
                    )
                }
            } else {
                // Local copy of the property so the null check below can smart-cast it.
                val adRequest = adRequest
                if (adRequest != null && adListener != null) {
                    // The coroutine stays suspended until onSuccess or onError fires. If neither
                    // fires, only the timeout in startAuction ends the wait for this bidder.
                    bidder.requestBid(
                        adRequest,
                        object : AuctionBidListener {
                            override fun onSuccess(bid: AuctionBid) {
                                Logger.info("[Auction] Ads filled from bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                                safeResume(isResumed, continuation, cacheOnly, bid)
                            }

                            // The bidder's loadInfo is kept on the failed bid so startAuction can
                            // merge it into the error report.
                            override fun onError(error: String, loadInfo: Map<String, Any>) {
                                Logger.info("[Auction] Ads No fill from bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                                safeResume(
                                    isResumed,
                                    continuation,
                                    cacheOnly,
                                    AuctionBid(
                                        bidderName = bidder.name,
                                        bidderPlacementId = bidder.bidderPlacementId,
                                        ecpm = 0.0,
                                        fromCache = false,
                                        success = false,
                                        loadInfo = loadInfo,
                                    )
                                )
                            }
                        },
                        adListener
                    )
                    // Set as soon as the request is issued, not when it answers, so the fallback
                    // below does not also resume.
                    doCallback = true
                }
                // Resolves immediately with a failed bid rather than leaving the coroutine
                // suspended.
                if (!doCallback) {
                    Logger.info("[Auction] adRequest or adListener is null. Bidder: ${bidder.name}. bidderPlacementId: ${bidder.bidderPlacementId}")
                    safeResume(
                        isResumed,
                        continuation,
                        cacheOnly,
                        AuctionBid(
                            bidderName = bidder.name,
                            bidderPlacementId = bidder.bidderPlacementId,
                            ecpm = 0.0,
                            fromCache = false,
                            success = false,
                            loadInfo = emptyMap()
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns at once; the listener is called later, on an IO dispatcher thread.
     */
    fun startAuction(auctionListener: AuctionListener, adListener: AdListener?) {
        Logger.info("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] started.")
        CoroutineScope(Dispatchers.IO).launch {
            // All bidders start together, so total wait is roughly one timeout rather than one per
            // bidder.
            val bidDeferreds = bidders.map { bidder ->
                async {
                    fetchBid(bidder, adListener, cacheOnly)
                }
            }
            // With timeout 3000, a bidder answering at 3500 ms yields null here and is removed by
            // filterNotNull, so it neither wins nor adds loadInfo.
            val awaitedResults = bidDeferreds.map { deferred ->
                async {
                    withTimeoutOrNull(timeout.toLong()) {
                        deferred.await()
                    }
                }
            }.awaitAll().filterNotNull()

            // Select the highest ECPM bid among the successful bids
            val winningBid = awaitedResults
                .filter { it.success }.maxByOrNull { it.ecpm }

            // maxByOrNull keeps the first maximum, so with equal ecpm of 1.5 from two bidders the
            // one earlier in the list wins.
            if (winningBid != null) {
                Logger.info("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] completed. winner: (${winningBid.bidderName}, ${winningBid.ecpm}, ${winningBid.bidderPlacementId})")
                auctionListener.onSuccess(winningBid)
            } else {
                Logger.info("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] completed. No winning bids")
                // Merge loadInfo from all failed bids
                val mergedInfo = awaitedResults.flatMap { it.loadInfo.entries }.associate { it.toPair() }
                // associate keeps the last value for a repeated key, so request_id comes from the
                // last failed bid in bidder order that carried one. It is null if none did or the
                // value is not a String.
                MSPManager.saveAdRequest(mergedInfo["request_id"] as? String, adRequest)
                auctionListener.onError("No bids received", mergedInfo)
            }
        }
    }

    companion object {
        // Resumes the continuation only once; later results are logged and dropped
        private fun safeResume(
            isResumed: Ref.BooleanRef,
            continuation: Continuation<AuctionBid>,
            cacheOnly: Boolean,
            bid: AuctionBid
        ) {
            // First call sets the flag and resumes; resuming again would throw, so any later call
            // only logs a warning.
            if (!isResumed.element) {
                isResumed.element = true
                continuation.resume(bid)
            } else {
                Logger.warning("[Auction: ${if (cacheOnly) "Get Ad" else "Load Ad"}] Attempted to resume continuation more than once. Ignoring.")
            }
        }
    }
}
