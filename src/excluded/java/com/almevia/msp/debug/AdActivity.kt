/*
 * Debug screen that reads ad settings from its launching intent, shows a loading label in the ad
 * container, and requests a multi-format ad for one placement. The request carries a 320x50 banner
 * size, a 384-wide adaptive size, a fixed user id and a JSON ad config as custom params, plus test
 * params built by getTestParams. When the listener's onAdLoaded fires, the ad is fetched by
 * placement id, turned into a banner or native view, and put in the container in place of the
 * label. loadAd needs setContentView to have run first, since it finds the container in that
 * layout.
 */
package com.almevia.msp.debug

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.res.R
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdLoader
import com.almevia.msp.api.AdRequest
import com.almevia.msp.api.AdSize
import com.almevia.msp.api.BannerAdView
import com.almevia.msp.api.NativeAd
import com.almevia.msp.api.NativeAdView
import com.almevia.msp.api.NativeAdViewBinder
import com.almevia.msp.util.Logger

class AdActivity : AppCompatActivity() {

    //
    // Public APIs
    //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad)
        loadAd()
    }

    //
    // Private APIs
    //

    private fun loadAd() {
        // init params
        val network = intent.getStringExtra(KEY_NETWORK) ?: NOVA
        // Each missing extra falls back to a default: network Nova, creative Video, layout
        // Vertical, high engagement no, and an empty placement id.
        val creativeType = intent.getStringExtra(KEY_CREATIVE_TYPE) ?: VIDEO
        val layout = intent.getStringExtra(KEY_LAYOUT) ?: VERTICAL
        val highEngagement = intent.getStringExtra(KEY_HIGH_ENGAGEMENT) ?: NO
        val placement = intent.getStringExtra(KEY_PLACEMENT_ID) ?: ""

        // add "loading text"
        val adViewContainer = findViewById<FrameLayout>(R.id.ad_container)
        // Clearing first drops any view left from an earlier load, so only the loading label shows
        // while the request runs.
        adViewContainer.removeAllViews()

        val progressTextView = TextView(this)
        progressTextView.text = progressTextView.resources.getText(R.string.ad_loading_text)
        progressTextView.textSize = 20f

        // Wrap-content size with centre gravity keeps the label in the middle of the FrameLayout.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        progressTextView.layoutParams = layoutParams
        adViewContainer.addView(progressTextView)

        // add ad listener
        val adLoadListener = object : AdListenerAdapter() {
            override fun onAdLoaded(placementId: String, loadInfo: Map<String, Any>) {
                // The loading label is removed before the ad is checked, so a null or unsupported
                // ad leaves the container empty.
                adViewContainer.removeAllViews()
                Logger.info("Ad load event received. placementId: $placementId. Fetching ads from cache... loadInfo: $loadInfo")

                // The callback carries only the placement id and load info, so the ad itself is
                // fetched by that id from a new AdLoader.
                val ad = AdLoader().getAd(placementId)
                if (ad == null) {
                    Logger.info("Got null ad from cache. placementId: $placementId")
                    return
                }
                Logger.info("Got ad from cache. placementId: $placementId. adInfo: ${ad.getAdInfo()}")

                // Banner ads supply their own view. Native ads are inflated into the native_ad
                // layout, with the binder mapping each part of the ad to a view id. Any other type
                // yields null, so nothing is added.
                val adView = when (ad) {
                    is BannerAdView -> {
                        val bannerView = ad.adView as View
                        Logger.info("Banner Ad loaded.")
                        bannerView
                    }

                    is NativeAd -> {
                        Logger.info("Native Ad loaded. Title: ${ad.title}")
                        val viewBinder = NativeAdViewBinder.Builder()
                            .layoutResourceId(R.layout.native_ad)
                            .titleTextViewId(R.id.ad_title_text_view)
                            .advertiserTextViewId(R.id.advertiser_text_view)
                            .bodyTextViewId(R.id.ad_body_text_view)
                            .callToActionViewId(R.id.cta_button)
                            .mediaViewId(R.id.ad_media_view_container)
                            .optionsViewId(R.id.options_view)
                            .iconViewId(R.id.icon_image_view)
                            .build()
                        NativeAdView(ad, viewBinder, applicationContext)
                    }

                    else -> {
                        Logger.info("not supported ad type: ${ad.javaClass.simpleName}")
                        null
                    }
                }

                // if adView is not null, show new adView
                adView?.let {
                    adViewContainer.addView(it)

                    // If no icon, then hide
                    if (!(ad is NativeAd && ad.iconUrl != null)) {
                        adViewContainer.findViewById<View>(R.id.icon_image_view)?.visibility = View.GONE
                    }
                }
            }
        }

        // test params from UI
        val testParamsFromUi = getTestParams(
            network = network,
            creativeType = creativeType,
            layout = layout,
            highEngagement = highEngagement
        )

        // construct AdRequest
        val adRequest = AdRequest.Builder(AdFormat.MULTI_FORMAT)
            .setContext(applicationContext)
            .setPlacement(placement)
            .setAdSize(AdSize(320, 50, false, false)) // 320x50 normal banner size
            .setCustomParams(
                mapOf(
                    "user_id" to "177905312",
                    "msp_ad_config" to " {\n" +
                            "  \"placement_id\": \"demo-android-native-banner-multiformat\",\n" +
                            "  \"auction_timeout\": 80000,\n" +
                            "  \"bidders\": [\n" +
                            "    {\n" +
                            "      \"name\": \"amazon\",\n" +
                            "      \"bidder_format\": \"banner\",\n" +
                            "      \"bidder_placement_id\": \"YOUR_APS_APP_ID | /YOUR_NETWORK_CODE/aps/amazon-android-article-top\"\n" +
                            "    }\n" +
                            "  ]\n" +
                            "}           "
                )
            )
            .setAdaptiveBannerSize(AdSize(384, 0, true, false))
            .setTestParams(testParamsFromUi) // Used for development or testing
            .build()

        // ask adLoader to fetch ads
        val start = System.currentTimeMillis()
        // The two timestamps bracket only the loadAd call, so the log shows how long that call
        // takes to return. For example, a start of 1000 and an end of 1012 log 12 ms.
        Logger.info("AdLoader.loadAd() start.")
        AdLoader().loadAd(placement, adLoadListener, adRequest)
        val end = System.currentTimeMillis()
        Logger.info("AdLoader.loadAd() end. DURATION: ${end - start} ms")
    }
}
