/*
 * Adapts the mediation platform's adapter contract to the Prebid mobile SDK. initialize configures
 * the SDK and starts it, and reports success or failure to the init listener. loadAdCreative takes
 * the winning bid from the response and sends it to a loader chosen by the requested format; for
 * multi-format requests the bid's own type decides. The banner and interstitial loaders create SDK
 * objects, keep them in fields that destroyAd later releases, and turn SDK callbacks into the base
 * class's handleAdLoaded, handleAdLoadError, handleAdClicked, handleAdImpression and
 * handleAdDismissed calls. Native loads are always reported as failures.
 */
package com.almevia.prebidadapter

import android.content.Context
import interstitial.InterstitialController
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.NativeAd
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import com.almevia.msp.util.getBidder
import listeners.InterstitialListener
import initialization.SdkInitListener
import errors.SdkInitError
import banner.PrebidBannerView
import callbacks.BannerListener
import configuration.InterstitialParameters
import formats.AdUnitFormat
import position.AdPosition
import prebid.PrebidAdSize
import prebid.PrebidServerHost
import prebid.PrebidSdk
import bidding.Bid
import bidding.BidResponse
import java.util.EnumSet
import org.prebid.mobile.api.exceptions.AdException

class PrebidAdapter : AdNetworkAdapter() {

    private val tagPrefix = "[Adapter: Prebid]"
    private val adNetwork = AdNetwork.Prebid
    /**
     * Set while a banner load starts; destroyAd reads it for cleanup.
     */
    private var bannerView: PrebidBannerView? = null
    /**
     * Assigned before loadAd is called, because the ready callback reads this field to build the
     * interstitial ad.
     */
    private var interstitialController: InterstitialController? = null

    /*
     * Loads the ad creative from the bid.
     */
    override fun loadAdCreative(
        bidResponse: BidResponse?,
        auctionBidListener: AuctionBidListener,
        context: Context,
        adRequest: AdRequest,
        adListener: AdListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        // The base-class handling runs first, so it happens even when the load stops early below.
        super.loadAdCreative(
            bidResponse,
            auctionBidListener,
            context,
            adRequest,
            adListener,
            bidderPlacementId,
            bidderInfo
        )
        val placementId = adRequest.placementId
        // A null response, or a response with no winning bid, ends the load here: one error goes
        // to the auction listener and no loader runs.
        val winningBid = bidResponse?.getWinningBid()
            ?: return handleAdLoadError(
                auctionBidListener = auctionBidListener,
                bidderPlacementId = bidderPlacementId,
                errorMessage = "Failed to load prebid Ad: No Winning bid returned"
            )
        // Each branch ends in exactly one loader call or one error report.
        when (adRequest.adFormat) {
            AdFormat.BANNER -> {
                loadBannerAd(
                    context, placementId, winningBid, adRequest,
                    adListener, auctionBidListener, bidderPlacementId
                )
            }
            AdFormat.NATIVE -> {
                loadNativeAd(
                    context, placementId, winningBid, adRequest,
                    adListener, auctionBidListener, bidderPlacementId
                )
            }
            AdFormat.INTERSTITIAL -> {
                loadInterstitialAd(
                    context, placementId, winningBid, adRequest,
                    adListener, auctionBidListener, bidderPlacementId
                )
            }
            AdFormat.MULTI_FORMAT -> {
                // For MULTI_FORMAT the winning bid's Prebid type string picks the loader: "banner"
                // goes to the banner path, "native" goes to the native path, and any other value
                // is reported as unsupported with the type in the message.
                val adType = winningBid.prebid.type
                when (adType) {
                    "banner" -> {
                        loadBannerAd(
                            context, placementId, winningBid, adRequest,
                            adListener, auctionBidListener, bidderPlacementId
                        )
                    }
                    "native" -> {
                        loadNativeAd(
                            context, placementId, winningBid, adRequest,
                            adListener, auctionBidListener, bidderPlacementId
                        )
                    }
                    else -> {
                        handleAdLoadError(
                            auctionBidListener = auctionBidListener,
                            bidderPlacementId = bidderPlacementId,
                            errorMessage = "Failed to load prebid Ad: Unsupported Ad type: $adType"
                        )
                    }
                }
            }
            else -> {
                // Any other format value is reported as unsupported, and the format is included in
                // the message.
                handleAdLoadError(
                    auctionBidListener = auctionBidListener,
                    bidderPlacementId = bidderPlacementId,
                    errorMessage = "Failed to load prebid Ad: Unsupported Ad Format: ${adRequest.adFormat}"
                )
            }
        }

    }

    /*
    Initializes the adapter.
     */
    override fun initialize(
        initParams: InitializationParameters,
        adapterInitListener: AdapterInitListener,
        context: Context
    ) {
        super.initialize(initParams, adapterInitListener, context)
        // The account ID and the host URL both come from the init parameters.
        PrebidSdk.setPrebidServerAccountId(initParams.prebidAPIKey)
        // The URL is written into CUSTOM before CUSTOM is passed to setPrebidServerHost, so the
        // selected host carries it.
        PrebidServerHost.CUSTOM.hostUrl = initParams.prebidHostUrl
        PrebidSdk.setPrebidServerHost(PrebidServerHost.CUSTOM)
        PrebidSdk.setShareGeoLocation(true)
        // 10000 ms gives the SDK a request timeout of 10 seconds.
        PrebidSdk.setTimeoutMillis(10000)
        PrebidSdk.initializeSdk(context, object : SdkInitListener{
            override fun onSdkInit() {
                // SDK start and SDK failure both report completion to the adapter listener.
                adapterInitListener.onComplete(
                    AdNetwork.Prebid,
                    AdapterInitStatus.SUCCESS,
                    AdapterInitStatus.SUCCESS.message
                )
            }

            // The SDK error detail is dropped; the listener only receives FAILURE and that
            // status's own message.
            override fun onSdkFailedToInit(error: SdkInitError?) {
                adapterInitListener.onComplete(
                    AdNetwork.Prebid,
                    AdapterInitStatus.FAILURE,
                    AdapterInitStatus.FAILURE.message
                )
            }

        })
    }

    /*
    Destroys the ad.
     */
    override fun destroyAd() {
        // Clean up
        bannerView?.setBannerListener(null)
        // The listener is detached before destroy, so the adapter's handlers are no longer wired
        // to the view while it is torn down.
        bannerView?.destroy()

        interstitialController?.destroy()
        // Clearing the field means a later ready callback on the old controller finds null and
        // reports nothing.
        interstitialController = null
    }

    /*
     * Returns the ad network type.
     */
    override fun getAdNetwork(): AdNetwork {
        return adNetwork
    }

    /*
     * Returns the ad network name.
     */
    override fun getAdNetworkName(): String {
        // Reads the bidder from the winning bid's JSON through the getBidder extension; a null
        // anywhere in the chain (no response, no winning bid, no JSON, or no bidder) yields
        // "unknown".
        return getBidResponse()?.winningBid?.jsonString?.getBidder() ?: "unknown"
    }

    /*
     * Prepares the ad view for interaction.
     */
    override fun prepareViewForInteraction(nativeAd: NativeAd, nativeAdView: Any) {
        // Intentionally left blank
    }

    private fun loadBannerAd(
        context: Context,
        adUnitId: String,
        winnerBid: Bid,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        // A request without adSize gets 320x50; a request sized 300x250 becomes PrebidAdSize(300,
        // 250).
        val defaultAdSize = PrebidAdSize(320,50)
        val readAdSize = adRequest.adSize?.let { size ->
            PrebidAdSize(size.width, size.height)
        } ?: defaultAdSize
        // Uses the request's placementId, which is the same value the caller passed in as
        // adUnitId.
        val bannerView = PrebidBannerView(context,adRequest.placementId,readAdSize).apply {
            // Stored inside apply, before requestAd, so destroyAd can reach the view even while
            // the load is still pending.
            this@PrebidAdapter.bannerView = this
            setBidResponse(this@PrebidAdapter.getBidResponse())
            setBannerListener(object : BannerListener {
                override fun onAdLoaded(view: PrebidBannerView?) {
                    // Wraps the loaded SDK view in a BannerAdView tied to this adapter before it
                    // is reported as loaded.
                    val adContainerView = BannerAdView(view!!,this@PrebidAdapter)
                    Logger.info("$tagPrefix Prebid banner ad loaded successfully.")
                    // bidderPlacementId is passed for both ID arguments. The price is the stored
                    // response's winning-bid price, or 0.0 when the response or the bid is
                    // missing.
                    handleAdLoaded(
                        adContainerView, auctionBidListener, bidderPlacementId, bidderPlacementId,
                        this@PrebidAdapter.getBidResponse()?.run {
                            winningBid?.run { price }
                        } ?: 0.toDouble()
                    )
                }

                // Banner failures go to the auction listener, not to adListener.
                override fun onAdFailed(view: PrebidBannerView?, error: AdException?) {
                    Logger.info("$tagPrefix Failed to load Prebid banner Ad: ${error?.message}")
                    handleAdLoadError(
                        auctionBidListener, bidderPlacementId,
                        "Failed to load Prebid banner Ad: ${error?.message}"
                    )
                }

                // Clicks are forwarded to adListener together with the original request.
                override fun onAdClicked(view: PrebidBannerView?) {
                    handleAdClicked(
                        adListener,
                        adRequest
                    )
                }

                // Closing a banner is not forwarded to any handler.
                override fun onAdClosed(view: PrebidBannerView?) {
                }

                // The banner's displayed event counts as the impression.
                override fun onAdDisplayed(view: PrebidBannerView?) {
                    handleAdImpression(
                        adListener,
                        adRequest
                    )
                }

                // Bid-response events from the banner view are ignored.
                override fun onBidResponse(view: PrebidBannerView?) {

                }
            })

            // The request is sent last, after the bid response and the listener are attached, so
            // the load callbacks reach this listener.
            requestAd()
        }
    }

    private fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        winnerBid: Bid,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        Logger.info("$tagPrefix start to load prebid interstitial ads: $bidderPlacementId")
        // configId is the placement ID; banner and video creatives are both allowed, and the ad is
        // shown full screen.
        val parameters = InterstitialParameters().apply {
            configId = adUnitId
            adUnitFormats = EnumSet.of(AdUnitFormat.BANNER,AdUnitFormat.VIDEO)
            adPosition = AdPosition.FULLSCREEN
        }

        try {
            // The new controller replaces any earlier one in the field without destroying it.
            interstitialController = InterstitialController(context, object : InterstitialListener {
                override fun onInterstitialReadyForDisplay() {
                    Logger.info("$tagPrefix successfully loaded Prebid interstitial ad")
                    // If the field is null when the ad becomes ready, run is skipped and no loaded
                    // event is reported.
                    interstitialController?.run {
                        PrebidInterstitialAd(this@PrebidAdapter, this).apply {
                            // Unlike the banner path, this passes adUnitId as the second ID and
                            // takes the price from winnerBid directly, not from the stored
                            // response.
                            handleAdLoaded(
                                this, auctionBidListener, bidderPlacementId, adUnitId,
                                winnerBid.price
                            )
                        }
                    }
                }

                override fun onInterstitialFailedToLoad(error: AdException?) {
                    Logger.info("$tagPrefix Failed to load Prebid interstitial Ad: ${error?.message}")
                    handleAdLoadError(
                        auctionBidListener, bidderPlacementId,
                        "Failed to load Prebid interstitial Ad: ${error?.message}"
                    )
                }

                override fun onInterstitialDisplayed() {
                    handleAdImpression(
                        adListener,
                        adRequest
                    )
                }

                override fun onInterstitialClicked() {
                    handleAdClicked(
                        adListener,
                        adRequest
                    )
                }

                // A closed interstitial is reported as dismissed; the banner path has no such
                // event.
                override fun onInterstitialClosed() {
                    handleAdDismissed(
                        adListener,
                        adRequest
                    )
                }
            })
            interstitialController?.apply {
                loadAd(parameters, this@PrebidAdapter.getBidResponse())
            }
        } catch (e: AdException) {
            Logger.info("$tagPrefix Failed to load Prebid interstitial Ad: ${e.message}")
            handleAdLoadError(
                auctionBidListener, bidderPlacementId,
                "Failed to load Prebid interstitial Ad: ${e.message}"
            )
        }
    }

    private fun loadNativeAd(
        context: Context,
        adUnitId: String,
        winnerBid: Bid,
        adRequest: AdRequest,
        adListener: AdListener,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String
    ) {
        // The native ads not supported now
        Logger.info("$tagPrefix Failed to load Prebid native Ad: not supported")
        // Every native request ends here, so none of the parameters are used.
        handleAdLoadError(
            auctionBidListener, bidderPlacementId, "Failed to load Prebid native Ad: not supported"
        )

    }

}
