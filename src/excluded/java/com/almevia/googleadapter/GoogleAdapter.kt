/*
 * Connects the Google Mobile Ads SDK (Ad Manager) to the mediation adapter framework: it
 * initializes the SDK, loads banner, interstitial and native creatives, and reports each outcome
 * through the auction listener. loadAdCreative is the entry point. Without a bid response it
 * chooses a loader by the request's ad format on the main dispatcher; otherwise it chooses by the
 * winning bid's prebid type and passes the bid's adm to the SDK as the ad string. Each loader
 * resolves an ad unit id, builds an AdManagerAdRequest, and forwards SDK load, click and
 * impression callbacks to the base-class handlers. The loaded Google objects live in three fields
 * that prepareViewForInteraction and destroyAd read, and each later load overwrites them.
 */
package com.almevia.googleadapter

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import bidding.Bid
import bidding.BidResponse2
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView as GoogleNativeAdView
import com.almevia.msp.adapter.AdNetwork
import com.almevia.msp.adapter.AdNetworkAdapter
import com.almevia.msp.adapter.AdapterInitListener
import com.almevia.msp.adapter.AdapterInitStatus
import com.almevia.msp.adapter.InitializationParameters
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdListener
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.InterstitialAd
import com.almevia.msp.api.NativeAdView
import com.almevia.msp.auction.AuctionBidListener
import com.almevia.msp.auction.BidderInfo
import com.almevia.msp.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class GoogleAdapter: AdNetworkAdapter() {
    private val tagPrefix = "[Adapter: Google]"

    /**
     * The version string comes from MobileAds.getVersion() and is read once, when the adapter is
     * constructed.
     */
    private val metadata: Metadata = Metadata(version = MobileAds.getVersion().toString())
    override fun getMetadata(): Metadata = metadata

    private val adNetworkName: String = "google"
    override fun getAdNetworkName(): String = adNetworkName

    private val adNetwork: AdNetwork = AdNetwork.Google
    override fun getAdNetwork(): AdNetwork = adNetwork

    /**
     * Set only in load-success callbacks and cleared by destroyAd; both single-format banner loads
     * and the native loader's multi-format banner branch write this field.
     */
    private var adManagerAdView: AdManagerAdView? = null
    private var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * Read by prepareViewForInteraction, which does nothing while this is null.
     */
    private var nativeAd: NativeAd? = null

    companion object {
        // Reads ext.google.ad_unit_id from the winning bid's JSON; null if absent or malformed.
        fun getOriginalGoogleAdUnitId(winner: Bid): String? {
            // optJSONObject gives null when ext or google is missing or is not an object, and
            // optString gives an empty string for a missing key, which takeIf turns into null. For
            // example, {"ext":{"google":{"ad_unit_id":""}}} returns null. Only a body that is not
            // valid JSON reaches the catch.
            try {
                val jsonObject = JSONObject(winner.jsonString)
                val extJson = jsonObject.optJSONObject("ext")
                val googleExtJson = extJson?.optJSONObject("google")
                val googleAdUnitId = googleExtJson?.optString("ad_unit_id")?.takeIf { it.isNotEmpty() }
                return googleAdUnitId
            } catch (e: JSONException) {}
            return null
        }
    }

    /**
     * Loads a banner into a new AdManagerAdView. Success is reported through handleAdLoaded with
     * the view wrapped in BannerAdView. An unresolved ad unit id or an unusable size ends the call
     * early through handleAdLoadError.
     */
    private fun loadBannerAd(
        context: Context,
        winnerBid: Bid?,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        Logger.info("$tagPrefix start to load google banner ads: $bidderPlacementId")

        // With a bid, a missing ext.google.ad_unit_id yields null and the load is rejected below;
        // bidderPlacementId is used as the ad unit only when there is no bid.
        val adUnitIdToUse = if (winnerBid != null) {
            getOriginalGoogleAdUnitId(winnerBid)
        } else {
            bidderPlacementId
        }

        if (adUnitIdToUse == null) {
            Logger.info("$tagPrefix Load Google Ad creative: failed to parse original placementId")
            this.handleAdLoadError(auctionBidListener, bidderPlacementId, "Load Google Ad creative: failed to parse original placementId")
            return
        }

        // Price precedence is bid price, then bidderInfo.price, then 0.0. For example, with no bid
        // and bidderInfo.price of 1.2, the reported price is 1.2.
        val price = winnerBid?.price ?: bidderInfo.price ?: 0.0
        // A width of -1 means full width.
        val adaptiveBannerSize = adRequest.adaptiveBannerSize?.let {
            // Only a positive width or -1 passes, so widths of 0 or -2 give no adaptive size. An
            // anchored banner uses the current orientation. An inline banner uses the given
            // maximum height when it is positive, and otherwise the current-orientation inline
            // size.
            if (it.width > 0 || it.width == -1) {
                if (it.isAnchorAdaptiveBanner())
                    com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, it.width)
                else if (it.isInlineAdaptiveBanner()) {
                    if (it.height > 0)
                        com.google.android.gms.ads.AdSize.getInlineAdaptiveBannerAdSize(it.width, it.height)
                    else
                        com.google.android.gms.ads.AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, it.width)
                } else null
            } else null
        }

        // A width of -1 means full width, a height of -2 means automatic height.
        val bannerAdSize = adRequest.adSize?.let {
            // Standard sizes map to the SDK constants, and any other valid pair becomes a custom
            // AdSize. For example, 320x250 becomes AdSize(320, 250), while 320x0 yields null.
            if ((it.width > 0 || it.width == -1) && (it.height > 0 || it.height == -2)) {
                if (it.width == 320 && it.height == 50)
                    com.google.android.gms.ads.AdSize.BANNER
                else if (it.width == 320 && it.height == 100)
                    com.google.android.gms.ads.AdSize.LARGE_BANNER
                else if (it.width == 300 && it.height == 250)
                    com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE
                else if (it.width == 728 && it.height == 90)
                    com.google.android.gms.ads.AdSize.LEADERBOARD
                else
                    com.google.android.gms.ads.AdSize(it.width, it.height)
            } else null
        }

        // Both sizes can be present, with the adaptive one listed first, and setAdSizes lets the
        // view accept any of them. Loading stops only when neither request size is usable.
        val allSize = listOfNotNull(adaptiveBannerSize, bannerAdSize)
        if (allSize.isEmpty()) {
            this.handleAdLoadError(auctionBidListener, bidderPlacementId, "Failed to load google banner ad: invalid ad size.")
            return
        }

        // The view is stored in adManagerAdView only inside onAdLoaded, so until then the field
        // still refers to any earlier view.
        val adView = AdManagerAdView(context).apply {
            setAdSizes(*allSize.toTypedArray())
            adUnitId = adUnitIdToUse
            this.adListener = object: com.google.android.gms.ads.AdListener() {
                override fun onAdClicked() {
                    this@GoogleAdapter.handleAdClicked(adListener = adListener, adRequest = adRequest)
                }

                override fun onAdImpression() {
                    this@GoogleAdapter.handleAdImpression(adListener = adListener, adRequest = adRequest)
                }

                override fun onAdLoaded() {
                    Logger.info("$tagPrefix successfully loaded google banner ads ...")
                    this@GoogleAdapter.adManagerAdView = this@apply
                    val bannerAd = BannerAdView(bannerView = this@apply, bannerAdapter = this@GoogleAdapter)
                    this@GoogleAdapter.handleAdLoaded(ad= bannerAd, auctionBidListener = auctionBidListener, bidderPlacementId = bidderPlacementId, adUnitId = adUnitIdToUse, price = price)
                }

                // This failure path calls auctionBidListener.onError directly with buildLoadInfo()
                // instead of going through handleAdLoadError.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Logger.info("$tagPrefix failed to load google banner ads ..." + adError.message)
                    auctionBidListener.onError(error = "Failed to load Google Banner Ad: " + adError.message, loadInfo = buildLoadInfo())
                }
            }
        }
        // When a bid is present, its adm is handed to the SDK as the ad string; with no bid, a
        // plain request is built.
        try {
            val gamAdRequest = AdManagerAdRequest.Builder().also {
                winnerBid?.adm?.let { adm ->
                    it.setAdString(adm)
                }
            }.build()
            adView.loadAd(gamAdRequest)
        } catch (_: OutOfMemoryError) {
            handleAdLoadError(auctionBidListener, bidderPlacementId, "Load Google Ad creative: OutOfMemoryError when loading banner Ads")
        }
    }

    /**
     * Resolves the ad unit id and price the same way as loadBannerAd, then loads through
     * AdManagerInterstitialAd.load. The loaded SDK ad is kept for destroyAd and wrapped in
     * GoogleInterstitialAd, whose show delegates to it.
     */
    private fun loadInterstitialAd(
        context: Context,
        winnerBid: Bid?,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        Logger.info("$tagPrefix start to load google interstitial ads: $bidderPlacementId")

        val adUnitIdToUse = if (winnerBid != null) {
            getOriginalGoogleAdUnitId(winnerBid)
        } else {
            bidderPlacementId
        }

        if (adUnitIdToUse == null) {
            Logger.info("$tagPrefix Load Google Ad creative: failed to parse original placementId")
            this.handleAdLoadError(auctionBidListener, bidderPlacementId, "Load Google Ad creative: failed to parse original placementId")
            return
        }

        val price = winnerBid?.price ?: bidderInfo.price ?: 0.0
        val gamAdRequest = AdManagerAdRequest.Builder().also {
            winnerBid?.adm?.let { adm ->
                it.setAdString(adm)
            }
        }.build()

        AdManagerInterstitialAd.load(context, adUnitIdToUse, gamAdRequest, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                Logger.info("$tagPrefix Failed to load Google interstitial Ad: ${adError.message}")
                this@GoogleAdapter.handleAdLoadError(auctionBidListener, bidderPlacementId, "Failed to load Google interstitial Ad: ${adError.message}")
            }

            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                super.onAdLoaded(ad)
                Logger.info("$tagPrefix successfully loaded google interstitial ads ...")
                // Stored before the content callback is attached; destroyAd later detaches that
                // callback and drops this reference.
                this@GoogleAdapter.interstitialAd = ad
                ad.let {
                    val interstitialAd = GoogleInterstitialAd(this@GoogleAdapter, ad)
                    // Only clicks and impressions are forwarded. The other
                    // FullScreenContentCallback events keep their default, empty behaviour.
                    it.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            this@GoogleAdapter.handleAdClicked(adListener = adListener, adRequest = adRequest)
                        }

                        override fun onAdImpression() {
                            this@GoogleAdapter.handleAdImpression(adListener = adListener, adRequest = adRequest)
                        }
                    }
                    this@GoogleAdapter.handleAdLoaded(
                        ad = interstitialAd,
                        auctionBidListener = auctionBidListener,
                        bidderPlacementId = bidderPlacementId,
                        adUnitId = adUnitIdToUse,
                        price = price
                    )
                }
            }
        })
    }

    /**
     * Issues a single AdLoader request that can return either a native ad or an Ad Manager banner
     * view. Whichever one arrives is reported through handleAdLoaded, and load failures for both
     * kinds arrive through the shared googleAdListener.
     */
    private fun loadNativeAd(
        context: Context,
        winnerBid: Bid?,
        adListener: AdListener,
        adRequest: AdRequest,
        auctionBidListener: AuctionBidListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        Logger.info("$tagPrefix start to load google native ads: $bidderPlacementId")

        val adUnitIdToUse = if (winnerBid != null) {
            getOriginalGoogleAdUnitId(winnerBid)
        } else {
            bidderPlacementId
        }

        if (adUnitIdToUse == null) {
            Logger.info("$tagPrefix Load Google Ad creative: failed to parse original placementId")
            this.handleAdLoadError(auctionBidListener, bidderPlacementId, "Load Google Ad creative: failed to parse original placementId")
            return
        }
        val price = winnerBid?.price ?: bidderInfo.price ?: 0.0
        val googleAdListener = object: com.google.android.gms.ads.AdListener() {
            override fun onAdClicked() {
                this@GoogleAdapter.handleAdClicked(adListener = adListener, adRequest = adRequest)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger.info("$tagPrefix failed to load google native ads ..." + adError.message)
                this@GoogleAdapter.handleAdLoadError(auctionBidListener, bidderPlacementId, "Failed to load Google native Ad: ${adError.message}")
            }

            override fun onAdImpression() {
                this@GoogleAdapter.handleAdImpression(adListener = adListener, adRequest = adRequest)
            }
        }
        // The multi-format banner size takes the request's width and height without the range
        // checks used in loadBannerAd, and defaults to 300x250 when the request has no size.
        val bannerSize = adRequest.adSize?.let {
            com.google.android.gms.ads.AdSize(it.width, it.height)
        } ?: com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE

        // The value is used only when it is an Int. For example, a string "1" gives null, and the
        // SDK's default AdChoices placement is kept.
        val adChoicesPlacement = adRequest.customParams["google_ad_choices_placement"] as? Int


        // The loader accepts either a native ad or a banner (multi-format) for the same request.
        val nativeAdLoader = AdLoader.Builder(context, adUnitIdToUse).run {
            forNativeAd { nativeAd ->
                Logger.info("$tagPrefix successfully loaded google native ads ...")
                // Kept so that prepareViewForInteraction can bind this SDK object to the
                // publisher's view and destroyAd can release it.
                this@GoogleAdapter.nativeAd = nativeAd
                val nativeAdBuilder = GoogleNativeAd.Builder(this@GoogleAdapter)
                // Missing text assets become empty strings. The icon URL stays null when the icon
                // or its uri is absent.
                nativeAdBuilder.title(nativeAd.headline ?: "")
                    .body(nativeAd.body ?: "")
                    .advertiser(nativeAd.advertiser ?: "")
                    .callToAction(nativeAd.callToAction ?: "")
                    .iconUrl(nativeAd.icon?.uri?.toString())

                // A new MediaView travels inside the built ad, and prepareViewForInteraction later
                // assigns it to the Google view. A scale type is applied only when
                // customParams["image_scale_type"] holds an ImageView.ScaleType.
                val mediaView = MediaView(context)
                val imageScaleType = adRequest.customParams["image_scale_type"] as? ImageView.ScaleType
                if (null != imageScaleType) {
                    mediaView.setImageScaleType(imageScaleType)
                }

                this@GoogleAdapter.handleAdLoaded(
                    ad = nativeAdBuilder.mediaView(mediaView).build(),
                    auctionBidListener = auctionBidListener,
                    bidderPlacementId = bidderPlacementId,
                    adUnitId = adUnitIdToUse,
                    price = price
                )
            }.forAdManagerAdView({ adManagerView ->
                Logger.info("$tagPrefix successfully loaded google banner ads(multi-format) ...")
                // Shares the field used by single-format banner loads, so destroyAd releases a
                // multi-format banner the same way.
                this@GoogleAdapter.adManagerAdView = adManagerView
                val bannerAd = BannerAdView(bannerView = adManagerView, bannerAdapter = this@GoogleAdapter)
                this@GoogleAdapter.handleAdLoaded(
                    ad = bannerAd,
                    auctionBidListener = auctionBidListener,
                    bidderPlacementId = bidderPlacementId,
                    adUnitId = adUnitIdToUse,
                    price = price
                )

            }, bannerSize).withAdListener(googleAdListener)
        }.withNativeAdOptions(NativeAdOptions.Builder().run {
            // When no placement is given, NativeAdOptions keeps the SDK default.
            adChoicesPlacement?.let {
                setAdChoicesPlacement(adChoicesPlacement)
            }
            build()
        }).build()

        val gamAdRequest = AdManagerAdRequest.Builder().also {
            winnerBid?.adm?.let { adm ->
                it.setAdString(adm)
            }
        }.build()

        nativeAdLoader.loadAd(gamAdRequest)
    }

    /**
     * Always takes index 0 and appends it to dest, so children keep their order, and the loop ends
     * when src is empty. Each child is removed before addView because Android rejects adding a
     * view that still has a parent.
     */
    private fun moveChildren(src: ViewGroup, dest: ViewGroup) {
        while (src.childCount > 0) {
            src.getChildAt(0)?.also { child ->
                src.removeView(child)
                dest.addView(child)
            }
        }
    }

    // Wraps the publisher's view contents in a Google NativeAdView so Google can track interactions.
    override fun prepareViewForInteraction(nativeAd: com.almevia.msp.api.NativeAd, nativeAdView: Any) {
        // Binds the adapter's most recently loaded Google native ad, not data held by the nativeAd
        // parameter. Nothing happens if no ad has loaded or if nativeAdView is not the framework's
        // NativeAdView.
        val googleNativeAd = this.nativeAd
        if (googleNativeAd != null) {
            val internalNativeAdView = if (nativeAdView is NativeAdView) nativeAdView else null
            internalNativeAdView?.also {
                GoogleNativeAdView(it.context).also { googleView ->
                    with(googleView) {
                        // Each asset view from the publisher layout is registered with the Google
                        // view so the SDK can attribute interactions to it. The media view comes
                        // from the ad built in loadNativeAd, and the cast yields null for any
                        // other type.
                        advertiserView = it.advertiserView
                        headlineView = it.adTitleView
                        bodyView = it.adBodyView
                        mediaView = nativeAd.mediaView as? MediaView
                        callToActionView = it.adCallToActionView
                        iconView = it.adIconView
                        setNativeAd(googleNativeAd)
                    }

                    // The children are moved out first, so googleView becomes the original view's
                    // only child and the same asset views end up nested one level deeper.
                    moveChildren(it, googleView)
                    it.addView(googleView)
                }
            }
        }
    }

    /**
     * The SDK is initialized on the IO dispatcher in a new, unretained scope. The completion
     * lambda ignores the SDK's status argument and always reports SUCCESS, then mutes app audio
     * after reporting.
     */
    override fun initialize(initParams: InitializationParameters, adapterInitListener: AdapterInitListener, context: Context) {
        super.initialize(initParams, adapterInitListener, context)
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(context) {
                adapterInitListener.onComplete(AdNetwork.Google, AdapterInitStatus.SUCCESS, AdapterInitStatus.SUCCESS.message)
                MobileAds.setAppMuted(true)
            }
        }
    }

    override fun loadAdCreative(
        bidResponse: BidResponse2?,
        auctionBidListener: AuctionBidListener,
        context: Context,
        adRequest: AdRequest,
        adListener: AdListener,
        bidderPlacementId: String,
        bidderInfo: BidderInfo
    ) {
        // The base implementation runs before any format dispatch.
        super.loadAdCreative(bidResponse, auctionBidListener, context, adRequest, adListener, bidderPlacementId, bidderInfo)
        if (null == bidResponse) {
            // The no-bid path runs on the main dispatcher, where the loaders create Android views.
            // The bid path below runs on the calling thread.
            CoroutineScope(Dispatchers.Main).launch {
                when (adRequest.adFormat) {
                    AdFormat.BANNER -> {
                        this@GoogleAdapter.loadBannerAd(context, null, adListener, adRequest, auctionBidListener, bidderPlacementId, bidderInfo)
                    }
                    AdFormat.NATIVE -> {
                        this@GoogleAdapter.loadNativeAd(context, null, adListener, adRequest, auctionBidListener, bidderPlacementId, bidderInfo)
                    }
                    AdFormat.INTERSTITIAL -> {
                        this@GoogleAdapter.loadInterstitialAd(context, null, adListener, adRequest, auctionBidListener, bidderPlacementId, bidderInfo)
                    }
                    else -> {
                        // Formats other than banner, native and interstitial are rejected without
                        // attempting a load.
                        handleAdLoadError(auctionBidListener, bidderPlacementId, "Failed to load Google Ad: Unsupported Ad Format: ${adRequest.adFormat}")
                    }
                }
            }

        } else {
            val winningBid = bidResponse.winningBid
            if (null != winningBid) {
                // A "banner" bid goes to the interstitial loader when the request format is
                // INTERSTITIAL and to the banner loader for any other format. A "native" bid
                // always uses the native loader, whatever format was requested.
                if (winningBid.prebid.type == "banner") {
                    if(adRequest.adFormat == AdFormat.INTERSTITIAL) {
                        this.loadInterstitialAd(context, winningBid, adListener, adRequest, auctionBidListener, bidderPlacementId, bidderInfo)
                    } else {
                        this.loadBannerAd(context, winningBid, adListener, adRequest, auctionBidListener, bidderPlacementId, bidderInfo)
                    }
                } else if (winningBid.prebid.type == "native") {
                    this.loadNativeAd(context, winningBid, adListener, adRequest, auctionBidListener, bidderPlacementId, bidderInfo)
                } else {
                    // Any other prebid type, for example "video", is reported straight to onError
                    // with buildLoadInfo().
                    auctionBidListener.onError(error = "Load FB Ad creative: Unsupported Ad type: ${winningBid.prebid.type}", loadInfo = buildLoadInfo())
                }
            } else {
                // A response that carries no winning bid is treated as a load error.
                this.handleAdLoadError(
                    auctionBidListener = auctionBidListener,
                    bidderPlacementId = bidderPlacementId,
                    errorMessage = "Load Google Ad creative: No Winning bid returned"
                )
            }
        }
    }

    /**
     * Releases every held ad and nulls each field, so a repeated call finds nothing left to
     * release. The interstitial is released by detaching its content callback and dropping the
     * reference.
     */
    override fun destroyAd() {
        this.adManagerAdView?.destroy()
        this.adManagerAdView = null
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        this.nativeAd?.destroy()
        this.nativeAd = null
    }

    /**
     * Holds the loaded SDK interstitial; show passes the caller's activity straight to it.
     */
    class GoogleInterstitialAd(googleAdapter: GoogleAdapter, private val interstitialAd: AdManagerInterstitialAd): InterstitialAd(adNetworkAdapter = googleAdapter) {
        override fun show(activity: Activity) {
            interstitialAd.show(activity)
        }
    }

    /**
     * Routes view preparation back through its adNetworkAdapter, because the adapter, not this
     * object, holds the SDK native ad that has to be bound.
     */
    class GoogleNativeAd(googleAdapter: GoogleAdapter, nativeAdBuilder: com.almevia.msp.api.NativeAd.Builder): com.almevia.msp.api.NativeAd(googleAdapter, nativeAdBuilder) {
        override fun prepareViewForInteraction(nativeAdView: Any) {
            this.adNetworkAdapter.prepareViewForInteraction(this, nativeAdView)
        }

        /**
         * build returns a GoogleNativeAd, so the object that loadNativeAd reports carries the
         * prepareViewForInteraction override above.
         */
        class Builder(private val adNetworkAdapter: GoogleAdapter): com.almevia.msp.api.NativeAd.Builder(adNetworkAdapter) {
            override fun build() : com.almevia.msp.api.NativeAd {
                return GoogleNativeAd(adNetworkAdapter, this)
            }
        }
    }
}
