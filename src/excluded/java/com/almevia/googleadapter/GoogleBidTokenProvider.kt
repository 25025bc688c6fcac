/*
 * Builds a Google ad request from the AdRequest's banner size and custom params, then generates
 * query info for it. Generation runs on a background coroutine. On success, the query string is
 * delivered through onComplete on the main thread. On failure, only the elapsed time is logged and
 * onComplete is not called.
 */
package com.almevia.googleadapter

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.query.QueryInfo
import com.google.android.gms.ads.query.QueryInfoGenerationCallback
import com.almevia.msp.adapter.BidTokenProvider
import com.almevia.msp.api.AdFormat
import com.almevia.msp.api.AdRequest
import com.almevia.msp.util.Logger
import core.FailureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleBidTokenProvider : BidTokenProvider {
    override fun fetch(adRequest: AdRequest, onComplete: (String) -> Unit) {
        // The start time is taken before the request is built, so both logged durations include
        // request setup.
        val timeBeforeToken = System.currentTimeMillis()
        val bundle = bundleOf("query_info_type" to "requester_type_8")
        // Only anchor or inline adaptive sizes add width and height keys, each under its own key
        // names. Any other size, or none, adds nothing.
        adRequest.adaptiveBannerSize?.also {
            if (it.isAnchorAdaptiveBanner) {
                bundle.putInt("adaptive_banner_w", it.width)
                bundle.putInt("adaptive_banner_h", it.height)
            } else if (it.isInlineAdaptiveBanner) {
                bundle.putInt("inlined_adaptive_banner_w", it.width)
                bundle.putInt("inlined_adaptive_banner_h", it.height)
            }
        }
        val builder = AdManagerAdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        val urls: MutableList<String> = ArrayList()
        // The param must be a List, and its non-String elements are dropped. A missing or non-list
        // value gives an empty list, so neighboring URLs are always set, possibly empty.
        val multiUrl = (adRequest.customParams["google_ads_multi_content_urls"] as? List<*>)
            ?.filterIsInstance<String>() ?: emptyList()
        urls.addAll(multiUrl)
        builder.setNeighboringContentUrls(urls)
        // The content URL is used only when the param is a String, and it is skipped otherwise.
        val contentUrl = adRequest.customParams["google_ad_content_url"] as? String
        contentUrl?.run {
            Logger.debug("Set content url when generating Google Ad query info: $this")
            builder.setContentUrl(contentUrl)
        }

        // Interstitial and banner map directly to the Google formats. Multi-format depends on the
        // flag below, and every other format requests a native signal.
        val gmdFormat = when (adRequest.adFormat) {
            AdFormat.INTERSTITIAL -> com.google.android.gms.ads.AdFormat.INTERSTITIAL
            AdFormat.BANNER -> com.google.android.gms.ads.AdFormat.BANNER
            AdFormat.MULTI_FORMAT -> {
                // multi-format is on unless turned off: native signal when on, banner signal otherwise.
                val isMultiFormatEnabled = adRequest.customParams["google_multi_format_enabled"] as Boolean?
                    ?: true
                if (isMultiFormatEnabled) com.google.android.gms.ads.AdFormat.NATIVE else com.google.android.gms.ads.AdFormat.BANNER
            }
            else -> com.google.android.gms.ads.AdFormat.NATIVE
        }
        // The context comes from the FailureListener singleton's application context, not from the
        // AdRequest.
        CoroutineScope(Dispatchers.Default).launch {
            QueryInfo.generate(
                FailureListener.getInstance().context.applicationContext,
                gmdFormat,
                builder.build(),
                object : QueryInfoGenerationCallback() {
                    // onComplete is never invoked here, so a caller waiting on it gets no result
                    // on failure.
                    override fun onFailure(error: String) {
                        Logger.verbose("Time spent to generate Google query info(Failure): ${System.currentTimeMillis() - timeBeforeToken}ms")
                    }

                    override fun onSuccess(queryInfo: QueryInfo) {
                        Logger.verbose("Time spent to generate Google query info: ${System.currentTimeMillis() - timeBeforeToken}ms")
                        // Posting to the main looper makes onComplete run on the main thread,
                        // whichever thread delivered onSuccess.
                        val mainHandler = Handler(Looper.getMainLooper())
                        val myRunnable = Runnable {
                            onComplete(queryInfo.query)
                        }
                        mainHandler.post(myRunnable)
                    }
                }
            )
        }
    }
}
