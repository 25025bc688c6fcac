/*
 * Turns ad lifecycle moments and SDK or user signals into MES event objects and hands each one to
 * the matching MesTracker method. Each ad extension reads the winning bid and ext map from an
 * optional BidResponse2, gets buckets and an inferred country from them, then fills the event's
 * shared request part with getMesAdRequest and, when an ad exists, its response part with
 * getMesAdResponse. Some extensions first check an AdConfigManager flag, and some return without
 * tracking when no ad request is given. The SDK-init and user-signal extensions skip the bid
 * helpers and pass their arguments through.
 */
package com.almevia.msp.util

import android.Manifest
import android.content.Context

import androidx.annotation.RequiresPermission

import bidding.Bid
import bidding.BidResponse2

import com.almevia.mes.android.MesTracker
import com.almevia.mes.android.data.AppSignal
import com.almevia.mes.android.data.DeviceSignal
import com.almevia.mes.android.data.MesAdBidLostEvent
import com.almevia.mes.android.data.MesAdClickEvent
import com.almevia.mes.android.data.MesAdHideEvent
import com.almevia.mes.android.data.MesAdImpressionEvent
import com.almevia.mes.android.data.MesAdReportEvent
import com.almevia.mes.android.data.MesAdRequest
import com.almevia.mes.android.data.MesAdRequestEvent
import com.almevia.mes.android.data.MesAdRequestExt
import com.almevia.mes.android.data.MesAdResponse
import com.almevia.mes.android.data.MesAdResponseEvent
import com.almevia.mes.android.data.MesAdType
import com.almevia.mes.android.data.MesGetAdEvent
import com.almevia.mes.android.data.MesLoadAdEvent
import com.almevia.mes.android.data.MesSdkInitEvent
import com.almevia.mes.android.data.MesUserSignalEvent
import com.almevia.mes.android.data.SdkSignal
import com.almevia.mes.android.data.UserSignalType
import com.almevia.mes.protos.ErrorCode
import com.almevia.msp.MSPManager
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.MSPAd
import com.almevia.msp.api.NativeAd
import com.almevia.msp.auction.AdConfigManager

import bidrequest.BidRequest2

import org.json.JSONObject

internal object MesTrackerExt {

    /**
     * Builds the request part shared by every ad event. The "position" custom param is turned into
     * text and then parsed, so "3" gives 3 while "top" or a missing key gives 0. The network
     * placement id falls back to the MSP placement id when ad is null or lacks the key. The slot
     * id is taken only if it is a String, so a numeric value gives "". The user id falls back to
     * MSPManager.mesMspUserId. bidderWon is true just when a winning bid exists, and isTest is
     * true when any test params are present.
     */
    private fun getMesAdRequest(
        adRequest: MESAdRequest,
        winnerBid: Bid?,
        ad: MSPAd?,
        buckets: List<String>,
        inferredCountry: String? = null,
        bidRequestId: String? = null,
    ) = MesAdRequest(
        bidRequest = BidRequest2().apply {
            // Id priority is the winning bid's requestId, then the passed bidRequestId, then the
            // request uuid. With no bid and no id passed, the uuid is used.
            id = winnerBid?.requestId ?: bidRequestId ?: adRequest.uuid
            // The country is written only when one was inferred; otherwise the device geo keeps
            // whatever BidRequest2 starts with.
            inferredCountry?.let { device.geo.country = inferredCountry }
        },
        extension = MesAdRequestExt(
            placementId = adRequest.placementId,
            adPosition = adRequest.customParams.get("position")?.toString()?.toIntOrNull()
                ?: 0,
            adNetworkPlacementId = ad?.adInfo?.get("adnetwork_placement_id")?.toString()
                ?: adRequest.placementId,
            abTestBuckets = buckets,
            adSlotId = adRequest.customParams.get("ad_slot_id") as? String ?: "",
            userId = adRequest.customParams.get("user_id") as? String
                ?: MSPManager.mesMspUserId,
        ),
        org = adRequest.org,
        app = adRequest.app,
        bidderWon = winnerBid != null,
        isTest = adRequest.testParams.isNotEmpty()
    )

    /**
     * Builds the response part from the loaded ad. The show timestamp is read only if stored as a
     * Long, so a boxed Int gives 0L. Banner views map to display and native ads to native, with
     * any other MSPAd unspecified. Title, body and advertiser are filled only for NativeAd.
     * Without a winning bid, a placeholder bid is built from the ad.
     */
    private fun getMesAdResponse(ad: MSPAd, winnerBid: Bid?) = MesAdResponse(
        showTimestamp = ad.adInfo.get("ad_loaded_at") as? Long ?: 0L,
        adType = when (ad) {
            is BannerAdView -> MesAdType.AD_TYPE_DISPLAY
            is NativeAd -> MesAdType.AD_TYPE_NATIVE
            else -> MesAdType.AD_TYPE_UNSPECIFIED
        },
        bid = winnerBid ?: getMockedBid(ad),
        title = (ad as? NativeAd)?.title,
        body = (ad as? NativeAd)?.body,
        advertiser = (ad as? NativeAd)?.advertiser,
    )

    // Builds a placeholder bid from the ad's price and bidder when no winning bid is available.
    private fun getMockedBid(ad: MSPAd): Bid {
        // The template gives every bid field an empty value, so Bid.fromJSONObject gets them all
        // even for a placeholder.
        return JSONObject(
            """
{
  "id": "",
  "impid": "",
  "adm": "",
  "adomain": [
  ],
  "crid": "",
  "ext": {
    "prebid": {
      "meta": {
        "adaptercode": "mockSeatPlaceholder"
      }
    }
  }
}
"""
        ).apply {
            // Price is taken only when stored as a Double. A Float or Int price gives 0.0.
            put("price", ad.adInfo.get("price") as? Double ?: 0.0)
            // The template always has ext.prebid.meta, so this chain reaches meta. If
            // "client_bidder" is missing, org.json's put with null removes adaptercode rather than
            // keeping the template value.
            this.optJSONObject("ext")?.optJSONObject("prebid")?.optJSONObject("meta")
                ?.put("adaptercode", ad.adInfo.get("client_bidder"))
        }.let { Bid.fromJSONObject(it) }
    }


    /**
     * Gated by its own bid-lost flag rather than the general MES flag. The request id fallback is
     * the response id, then the caller's id, though a winning bid's requestId still comes first.
     * The response part is left null when no ad was loaded.
     */
    fun MesTracker.trackAdBidLost(
        adRequest: MESAdRequest,
        bidResponse: BidResponse2?,
        ad: MSPAd?,
        winnerBidderName: String,
        winnerPrice: Float,
        bidRequestId: String,
    ) {
        if (!AdConfigManager.shouldLogAdBidLostEvent) {
            return
        }
        // A null bidResponse gives a null winner, so the response part will use the placeholder
        // bid, and both helpers receive a null map.
        val winnerBid = bidResponse?.winningBid
        val buckets = getBuckets(bidResponse?.ext?.map)
        val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
        trackAdBidLost(
            MesAdBidLostEvent(
                bidRequest = getMesAdRequest(
                    adRequest,
                    winnerBid,
                    ad,
                    buckets,
                    inferredCountry,
                    bidResponse?.id ?: bidRequestId
                ),
                bidResponse = ad?.let { getMesAdResponse(ad, winnerBid) },
                winnerBidderName = winnerBidderName,
                winnerPrice = winnerPrice,
                mesLibVersion = "3.4.1",
            )
        )
    }

    /**
     * Not gated by any config flag, and it always needs a loaded ad.
     */
    fun MesTracker.trackAdClick(adRequest: MESAdRequest, bidResponse: BidResponse2?, ad: MSPAd) {
        val winnerBid = bidResponse?.winningBid
        val buckets = getBuckets(bidResponse?.ext?.map)
        val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
        trackAdClick(
            MesAdClickEvent(
                bidRequest = getMesAdRequest(adRequest, winnerBid, ad, buckets, inferredCountry),
                bidResponse = getMesAdResponse(ad, winnerBid),
                mesLibVersion = "3.4.1",
            )
        )
    }

    /**
     * Not flag-gated; the response part is copied with the optional screenshots attached.
     */
    fun MesTracker.trackAdHide(
        adRequest: MESAdRequest?,
        bidResponse: BidResponse2?,
        ad: MSPAd,
        reason: String,
        adScreenshot: ByteArray? = null,
        fullScreenshot: ByteArray? = null,
    ) {
        // Without the original request no event is built, and nothing signals the skip to the
        // caller.
        if (adRequest != null) {
            val winnerBid = bidResponse?.winningBid
            val buckets = getBuckets(bidResponse?.ext?.map)
            val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
            trackAdHide(
                MesAdHideEvent(
                    bidRequest = getMesAdRequest(
                        adRequest,
                        winnerBid,
                        ad,
                        buckets,
                        inferredCountry
                    ),
                    bidResponse = getMesAdResponse(ad, winnerBid).copy(
                        adScreenshot = adScreenshot,
                        fullScreenshot = fullScreenshot,
                    ),
                    reason = reason,
                    mesLibVersion = "3.4.1",
                )
            )
        }
    }

    /**
     * Like click, sent on every call with no config check.
     */
    fun MesTracker.trackAdImpression(
        adRequest: MESAdRequest,
        bidResponse: BidResponse2?,
        ad: MSPAd,
    ) {
        val winnerBid = bidResponse?.winningBid
        val buckets = getBuckets(bidResponse?.ext?.map)
        val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
        trackAdImpression(
            MesAdImpressionEvent(
                bidRequest = getMesAdRequest(adRequest, winnerBid, ad, buckets, inferredCountry),
                bidResponse = getMesAdResponse(ad, winnerBid),
                mesLibVersion = "3.4.1",
            )
        )
    }

    /**
     * Same flow as hide, plus the user's reason and optional free-text feedback.
     */
    fun MesTracker.trackAdReport(
        adRequest: MESAdRequest?,
        bidResponse: BidResponse2?,
        ad: MSPAd,
        reason: String,
        description: String?,
        adScreenshot: ByteArray? = null,
        fullScreenshot: ByteArray? = null,
    ) {
        // A null request drops the report silently.
        if (adRequest != null) {
            val winnerBid = bidResponse?.winningBid
            val buckets = getBuckets(bidResponse?.ext?.map)
            val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
            trackAdReport(
                MesAdReportEvent(
                    bidRequest = getMesAdRequest(
                        adRequest,
                        winnerBid,
                        ad,
                        buckets,
                        inferredCountry
                    ),
                    bidResponse = getMesAdResponse(ad, winnerBid).copy(
                        adScreenshot = adScreenshot,
                        fullScreenshot = fullScreenshot,
                    ),
                    reason = reason,
                    freeTextFeedback = description,
                    mesLibVersion = "3.4.1",
                )
            )
        }
    }

    /**
     * Sent before any response exists, so no ad, no inferred country and no fallback id are
     * passed. The id comes from winnerBid's requestId or else the request uuid, and buckets are
     * asked for with a null map.
     */
    fun MesTracker.trackAdRequest(adRequest: MESAdRequest, winnerBid: Bid? = null) {
        // The flag is read on each call, so a config change affects the next request.
        if (AdConfigManager.shouldLogMESEvent) {
            trackAdRequest(
                MesAdRequestEvent(
                    bidRequest = getMesAdRequest(adRequest, winnerBid, null, getBuckets(null)),
                    mesLibVersion = "3.4.1",
                )
            )
        }
    }

    /**
     * The response part is present only when an ad loaded, so a failed request still reports its
     * error code, message and latency.
     */
    fun MesTracker.trackAdResponse(
        adRequest: MESAdRequest,
        bidResponse: BidResponse2?,
        ad: MSPAd?,
        latency: Int,
        errorCode: ErrorCode,
        errorMessage: String? = null,
    ) {
        // Skipped entirely when MES logging is off.
        if (AdConfigManager.shouldLogMESEvent) {
            val winnerBid = bidResponse?.winningBid
            val buckets = getBuckets(bidResponse?.ext?.map)
            val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
            trackAdResponse(
                MesAdResponseEvent(
                    bidRequest = getMesAdRequest(adRequest, winnerBid, ad, buckets, inferredCountry),
                    bidResponse = ad?.let { getMesAdResponse(ad, winnerBid) },
                    latency = latency,
                    errorCode = errorCode,
                    errorMessage = errorMessage,
                    mesLibVersion = "3.4.1",
                )
            )
        }
    }

    /**
     * Both the MES flag and a non-null request are needed; otherwise nothing is tracked.
     */
    fun MesTracker.trackGetAd(
        adRequest: MESAdRequest?,
        bidResponse: BidResponse2?,
        ad: MSPAd,
        errorCode: ErrorCode,
        errorMessage: String? = null,
    ) {
        if (AdConfigManager.shouldLogMESEvent && adRequest != null) {

            val winnerBid = bidResponse?.winningBid
            val buckets = getBuckets(bidResponse?.ext?.map)
            val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
            trackGetAd(
                MesGetAdEvent(
                    bidRequest = getMesAdRequest(adRequest, winnerBid, ad, buckets, inferredCountry),
                    bidResponse = getMesAdResponse(ad, winnerBid),
                    errorCode = errorCode,
                    errorMessage = errorMessage,
                    mesLibVersion = "3.4.1",
                )
            )
        }
    }

    /**
     * Passes the response id as fallback request id, and sets org and app both on the event and
     * inside its request part. filledFromCache defaults to false.
     */
    fun MesTracker.trackLoadAd(
        adRequest: MESAdRequest,
        bidResponse: BidResponse2?,
        ad: MSPAd?,
        latency: Int,
        errorCode: ErrorCode,
        filledFromCache: Boolean = false,
        errorMessage: String? = null,
    ) {
        // Skipped entirely when MES logging is off.
        if (AdConfigManager.shouldLogMESEvent) {
            val winnerBid = bidResponse?.winningBid
            val buckets = getBuckets(bidResponse?.ext?.map)
            val inferredCountry = getInferredCountry(bidResponse?.ext?.map)
            trackLoadAd(
                MesLoadAdEvent(
                    bidRequest = getMesAdRequest(
                        adRequest,
                        winnerBid,
                        ad,
                        buckets,
                        inferredCountry,
                        bidResponse?.id
                    ),
                    bidResponse = ad?.let { getMesAdResponse(ad, winnerBid) },
                    org = adRequest.org,
                    app = adRequest.app,
                    latency = latency,
                    errorCode = errorCode,
                    errorMessage = errorMessage,
                    isFilledFromCache = filledFromCache,
                    mesLibVersion = "3.4.1",
                )
            )
        }
    }

    /**
     * The annotation makes lint require callers to hold ACCESS_NETWORK_STATE. The event is sent on
     * every call without a config check.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun MesTracker.trackSdkInit(
        org: String,
        app: String,
        latency: Int,
        totalCompleteTime: Int,
        completeTimeByAdNetwork: Map<String, Int>,
        mspId: String,
        context: Context,
        adId: String,
        ppid: String,
        sdkSignal: SdkSignal,
        deviceSignal: DeviceSignal,
        appSignal: AppSignal,
    ) {
        // Device readings are taken from the context at call time. The low-power and low-data
        // flags are true only when the helper returns exactly "true", so any other text counts as
        // false.
        trackSdkInit(
            MesSdkInitEvent(
                org = org,
                app = app,
                latency = latency,
                totalCompleteTime = totalCompleteTime,
                completeTimeByAdNetwork = completeTimeByAdNetwork,
                mspId = mspId,
                mesLibVersion = "3.4.1",
                adId = adId,
                batteryLevel = context.getBatteryLevel(),
                batteryCharging = context.getBatteryStatus(),
                fontSize = context.getFontSize(),
                deviceTimezone = getDeviceTimezone(),
                deviceMemory = context.getAvailableMemory(),
                isLowPowerMode = context.getIsLowPowerMode() == "true",
                isLowDataMode = context.getIsLowDataMode() == "true",
                ppid = ppid,
                sdkSignal = sdkSignal,
                deviceSignal = deviceSignal,
                appSignal = appSignal,
            )
        )
    }

    /**
     * Wraps the given signals with the signal type. It sets no library version and has no config
     * gate.
     */
    fun MesTracker.trackUserSignal(
        type: UserSignalType,
        sdkSignal: SdkSignal,
        deviceSignal: DeviceSignal,
        appSignal: AppSignal,
    ) {
        trackUserSignal(
            MesUserSignalEvent(
                userSignalType = type,
                sdkSignal = sdkSignal,
                deviceSignal = deviceSignal,
                appSignal = appSignal,
            )
        )
    }

}
