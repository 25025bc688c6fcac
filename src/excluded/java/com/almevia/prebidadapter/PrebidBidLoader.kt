/*
 * Requests a bid for a placement and reports the result to a BidListener. Unless the request's
 * custom params set request_nova_only to true, it first fetches four bid tokens at the same time
 * on the IO dispatcher, each with its own 10 second limit, and then builds the request. The
 * request gets banner and sometimes native parameters, plus custom params that merge the caller's
 * values, the non-empty tokens and device state. The custom params are filtered, turned into sets
 * of strings and stored as extData, then sent through a demand fetcher built from the placement
 * id. The winning bid's hb_bidder targeting value picks the AdNetwork passed with the response.
 */
package com.almevia.prebidadapter

import android.Manifest
import android.content.Context
import androidx.annotation.RequiresPermission
import b00.b_2
import com.almevia.msp.BidListener
import com.almevia.msp.BidLoader
import com.almevia.msp.MSPManager
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.BidTokenProvider
import com.almevia.msp.adapter.fetchAsync
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import com.almevia.msp.util.UserId
import com.almevia.msp.util.getAppInstallTime
import com.almevia.msp.util.getAvailableMemory
import com.almevia.msp.util.getConnectionTypeString
import com.almevia.msp.util.getDeviceTimezone
import com.almevia.msp.util.getFontSize
import com.almevia.msp.util.getIsInForeground
import com.almevia.msp.util.getIsLowDataMode
import com.almevia.msp.util.getIsLowPowerMode
import com.almevia.msp.util.getOrientation
import com.almevia.msp.util.setBatteryStatusAndLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import sz.a_2
import sz.c
import sz.d0_2
import sz.k_2
import sz.l_2
import sz.m_2
import sz.n_2
import sz.o_2
import sz.p_2
import sz.q_2
import sz.r_2
import vz.d
import vz.e_2

class PrebidBidLoader(
    val context: Context?,
    googleQueryInfoFetcher: BidTokenProvider?,
    facebookBidTokenProvider: BidTokenProvider?,
    molocoBidTokenProvider: BidTokenProvider?,
    liftoffBidTokenProvider: BidTokenProvider?
) : BidLoader(
    googleQueryInfoFetcher,
    facebookBidTokenProvider,
    molocoBidTokenProvider,
    liftoffBidTokenProvider,
) {

    /**
     * Returns before any token is fetched and before the bid request is sent, except on the
     * nova-only path, where makeBidRequest runs on the caller's thread.
     */
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    override fun loadBid(
        placementId: String,
        adParams: Map<String, Any?>,
        bidListener: BidListener,
        adRequest: AdRequest
    ) {

        // The safe cast turns a non-Boolean value, such as the string "true", into null, so that
        // request takes the token-fetching path.
        val requestNovaOnly = adRequest.customParams["request_nova_only"] as? Boolean

        if (requestNovaOnly == true) {
            // An empty BidTokens holds four nulls, so no token keys are added and d0_2.setBuyerId
            // receives null.
            makeBidRequest(placementId = placementId, prebidBidLoader = this@PrebidBidLoader, adRequest = adRequest, bidListener = bidListener, bidTokens = BidTokens())
            return
        }


        CoroutineScope(Dispatchers.IO).launch {

            // Each of the four fetches gets its own 10 000 ms limit, and because they run at the
            // same time, the limits overlap rather than add up.
            val timeoutMillis = 10_000L

            val bidTokens = fetchBidTokens(adRequest, timeoutMillis)

            makeBidRequest(
                placementId = placementId,
                prebidBidLoader = this@PrebidBidLoader,
                adRequest = adRequest,
                bidListener = bidListener,
                bidTokens = bidTokens,
            )
        }
    }

    /**
     * A fetch that times out yields null, and a missing provider yields "". makeBidRequest skips
     * both. An exception from any fetch cancels the others and propagates out of coroutineScope,
     * so no bid request is made.
     */
    private suspend fun fetchBidTokens(adRequest: AdRequest, timeoutMillis: Long) = coroutineScope {
        val googleToken = async(Dispatchers.IO) {
            withTimeoutOrNull(timeoutMillis) {
                fetchGoogleBidToken(adRequest)
            }
        }

        val facebookToken = async(Dispatchers.IO) {
            withTimeoutOrNull(timeoutMillis) {
                fetchFacebookBidToken(adRequest)
            }
        }

        val molocoToken = async(Dispatchers.IO) {
            withTimeoutOrNull(timeoutMillis) {
                fetchMolocoBidToken(adRequest)
            }
        }

        val liftoffToken = async(Dispatchers.IO) {
            withTimeoutOrNull(timeoutMillis) {
                fetchLiftoffBidToken(adRequest)
            }
        }

        // All four fetches have already started, so the order of the awaits does not change the
        // total wait.
        BidTokens(
            googleToken.await(),
            facebookToken.await(),
            molocoToken.await(),
            liftoffToken.await()
        )
    }

    /**
     * Returns "" both when the provider is null and when fetchAsync yields null. Only the timeout
     * in fetchBidTokens can turn the result into null.
     */
    internal suspend fun fetchFacebookBidToken(adRequest: AdRequest) = this.facebookBidTokenProvider?.fetchAsync(adRequest) ?: ""

    internal suspend fun fetchGoogleBidToken(adRequest: AdRequest) =  this.googleQueryInfoFetcher?.fetchAsync(adRequest) ?: ""

    internal suspend fun fetchLiftoffBidToken(adRequest: AdRequest) =  this.liftoffBidTokenProvider?.fetchAsync(adRequest) ?: ""

    internal suspend fun fetchMolocoBidToken(adRequest: AdRequest) =  this.molocoBidTokenProvider?.fetchAsync(adRequest) ?: ""

    /**
     * Puts exactly one entry in adSizes. The request's adSize comes first, then the screen size in
     * dp for interstitials, then a default of 320x50 for BANNER and 300x250 for every other
     * format. For example, an interstitial with no adSize on a 411x891 dp screen gives a_2(411,
     * 891).
     */
    fun createBannerParameters(adRequest: AdRequest): c {
        val defaultSize =
            if (adRequest.adFormat == AdFormat.BANNER) {
                a_2(320, 50)
            } else {
                a_2(300, 250)
            }
        val selectedSize =
            if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
                // Throws a NullPointerException when context is null, but only for INTERSTITIAL
                // requests.
                val configuration = context!!.resources.configuration
                a_2(configuration.screenWidthDp, configuration.screenHeightDp)
            } else {
                null
            }
        val adSmallestSize = adRequest.adSize?.let {
            a_2(it.width, it.height)
        }

        return c().apply {
            adSizes = hashSetOf(adSmallestSize ?: selectedSize ?: defaultSize)
        }
    }

    /**
     * Builds six required assets: a title with length 90, images typed ICON and MAIN, and data
     * typed SPONSORED, DESC and CTATEXT.
     */
    fun createNativeParameters(): q_2 {
        val nativeAssets = mutableListOf<m_2>().apply {
            val titleAsset = r_2().apply {
                length = 90
                setRequired(true)
            }
            add(titleAsset)
            val imageAsset = p_2(50, 50, 50, 50).apply {
                imageType = p_2.a_2.ICON
                setRequired(true)
            }
            add(imageAsset)
            val imageAssetMain = p_2(382, 200, 382, 200).apply {
                imageType = p_2.a_2.MAIN
                setRequired(true)
            }
            add(imageAssetMain)
            val dataAssetSponsored = n_2().apply {
                dataType = n_2.a_2.SPONSORED
                setRequired(true)
            }
            add(dataAssetSponsored)
            val dataAssetDescription = n_2().apply {
                setRequired(true)
                dataType = n_2.a_2.DESC
            }
            add(dataAssetDescription)
            val dataAssetCta = n_2().apply {
                setRequired(true)
                dataType = n_2.a_2.CTATEXT
            }
            add(dataAssetCta)
        }
        val nativeRequest = q_2(nativeAssets).apply {
            // Any exception while adding the impression tracker is swallowed. The request is then
            // returned without the tracker, but with contextType and placementType still set.
            try {
                val trackerMethods = ArrayList<o_2.a_2>().apply {
                    add(o_2.a_2.IMAGE)
                    add(o_2.a_2.JS)
                }
                addEventTracker(o_2(o_2.b_2.IMPRESSION, trackerMethods))
            } catch (_: Exception) {
            }
            contextType = k_2.CONTENT_CENTRIC
            placementType = l_2.CONTENT_FEED
        }
        return nativeRequest
    }

    /**
     * Falls back to AdNetwork.Prebid when winningBid, prebid, targeting or hb_bidder is missing,
     * or when the bidder is unlisted. For example, "vungle" maps to Liftoff.
     */
    fun getAdNetwork(bidResponse: b_2): AdNetwork {
        return when(bidResponse.winningBid?.prebid?.targeting?.get("hb_bidder")) {
            "msp_google" -> AdNetwork.Google
            "audienceNetwork" -> AdNetwork.Facebook
            "vungle" -> AdNetwork.Liftoff
            "msp_moloco" -> AdNetwork.Moloco
            "msp_nova" -> AdNetwork.Nova
            else -> AdNetwork.Prebid
        }
    }

    /**
     * Null means the token was never fetched or its fetch timed out. An empty string means no
     * provider was given.
     */
    data class BidTokens(
        val google: String? = null,
        val facebook: String? = null,
        val moloco: String? = null,
        val liftoff: String? = null
    )

    companion object {
        private fun makeBidRequest(
            placementId: String,
            prebidBidLoader: PrebidBidLoader,
            adRequest: AdRequest,
            bidListener: BidListener,
            bidTokens: BidTokens
        ) {
            // The Facebook token goes through d0_2.setBuyerId even when it is null or empty. It is
            // never put into customParams like the other three tokens.
            d0_2.setBuyerId(bidTokens.facebook)

            val demandFetcher = d(placementId)

            // Banner parameters are always set. MULTI_FORMAT and NATIVE requests also get native
            // parameters.
            val prebidRequest = e_2().apply {
                bannerParameters = prebidBidLoader.createBannerParameters(adRequest)
                if (adRequest.adFormat == AdFormat.MULTI_FORMAT ||
                    adRequest.adFormat == AdFormat.NATIVE) {
                    nativeParameters = prebidBidLoader.createNativeParameters()
                }
                if (adRequest.adFormat == AdFormat.INTERSTITIAL) {
                    isInterstitial = true
                }
            }

            // Works on a copy, so the caller's customParams map stays unchanged.
            val customParams = adRequest.customParams.toMutableMap()

            // Only non-empty tokens are written, and they replace any caller value stored under
            // the same key.
            if (!bidTokens.google.isNullOrEmpty()) {
                customParams["query_info"] = bidTokens.google
            }

            if (!bidTokens.moloco.isNullOrEmpty()) {
                customParams["moloco_bid_token"] = bidTokens.moloco
            }

            if (!bidTokens.liftoff.isNullOrEmpty()) {
                customParams["liftoff_bid_token"] = bidTokens.liftoff
            }

            // The key check means a caller key mapped to null still blocks the default.
            // addCustomTargeting later drops that null entry, so the key is not sent at all.
            if (!customParams.contains("user_id")) {
                UserId.getCachedUserId()?.let { customParams["user_id"] = it }
            }

            if (!customParams.contains("app_install_time")) {
                customParams["app_install_time"] = getAppInstallTime(adRequest.context)
            }

            // Always replaces any caller value under "test" with the JSON text of testParams.
            val testParams = JSONObject(adRequest.testParams).toString()
            customParams["test"] = testParams

            // Keys are the lowercased AdNetwork names. When the metadata map is null,
            // adn_sdk_versions is left out.
            val adNetworks = MSPManager.getAdapterMetadataMap()?.mapKeys {
                it.key.name.lowercase()
            }?.mapValues {
                it.value.sdkVersion
            }?.toMap()

            adNetworks?.let { networkVersions ->
                val sdkVersions = JSONObject(networkVersions).toString()
                customParams["adn_sdk_versions"] = sdkVersions
            }

            // Device values are written unconditionally and replace any caller values with the
            // same keys.
            customParams["available_memory"] = getAvailableMemory(adRequest.context)
            customParams["font_size"] = getFontSize(adRequest.context)
            customParams["is_low_data_mode"] = getIsLowDataMode(adRequest.context)
            customParams["is_low_power_mode"] = getIsLowPowerMode(adRequest.context)
            customParams["orientation"] = getOrientation(adRequest.context)
            customParams["network_connection"] = getConnectionTypeString(adRequest.context)
            customParams["is_in_foreground"] = getIsInForeground()
            customParams["timezone"] = getDeviceTimezone()

            // Receives the mutable map and runs before addCustomTargeting, which copies
            // customParams into extData.
            setBatteryStatusAndLevel(adRequest.context, customParams)

            addCustomTargeting(prebidRequest, customParams)

            Logger.verbose("PrebidBidLoader. send bid request $prebidRequest with custom params: $customParams")

            // On failure the listener gets a message of the form "<resultCode>. <message>", along
            // with the callback's third argument.
            demandFetcher.fetchDemand(prebidRequest) { bidInfo, message, bidResponse ->
                Logger.verbose("PrebidBidLoader. Bid response received. price: ${bidInfo.bidResponse?.winningBid?.price}")
                val receivedResponse = bidInfo.bidResponse
                if (receivedResponse != null) {
                    bidListener.onBidResponse(receivedResponse, prebidBidLoader.getAdNetwork(receivedResponse))
                } else {
                    bidListener.onError(bidInfo.resultCode.toString() + ". " + message, bidResponse)
                }
            }
        }

        /**
         * Replaces prebidRequest.extData with the filtered params, each value turned into a set of
         * strings.
         */
        fun addCustomTargeting(prebidRequest: e_2, params: Map<String, Any?>) {
            // Keys that are never forwarded as targeting data
            val unsupportedParameters = setOf(
                "google_multi_format_enabled",
                "google_ads_multi_content_urls",
                "google_ad_content_url",
                "use_controller",
                "video_play_inline_enabled",
                "popup_cta_enabled",
                "image_scale_type",
                "sharable",
                "msp_ad_config")

            // Example: {"tags": [1, 2, 2], "empty": [], "x": null, "n": 5, "sharable": true}
            // becomes {"tags": {"1", "2"}, "n": {"5"}}. Lists lose their order and duplicates, and
            // empty lists, null values and excluded keys are dropped.
            val extData = params
                .filterKeys { !unsupportedParameters.contains(it) }
                .mapNotNull { (key, value) ->
                    when (value) {
                        is List<*> -> {
                            if (value.isNotEmpty()) {
                                key to value.map { "$it" }.toHashSet()
                            } else {
                                null
                            }
                        }
                        null -> null
                        else -> key to hashSetOf(value.toString())
                    }
                }
                .toMap()

            // Wrapped in a new HashMap, so later changes to params do not reach the request.
            prebidRequest.extData = HashMap(extData)
        }
    }
}
