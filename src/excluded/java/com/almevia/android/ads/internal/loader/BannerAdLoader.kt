/*
 * Loads banner ads for one ad unit straight from the network, with no cache step. loadAds builds
 * one callback that wraps each returned ad as a BannerAdImpl holding the context and an AdSession,
 * and hands a single GetAdsTask2 the "banner" type, ad unit id, request and count. The listener is
 * called directly inside that callback, on whatever thread the task delivers on, with no
 * dispatcher switch like the app-open loader's.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context

import androidx.annotation.RequiresPermission

import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.banner.BannerAd
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.BannerAdImpl
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.Callback

internal class BannerAdLoader(
    private val context: Context,
    private val adUnitId: String,
    private val listener: AdLoadListener<BannerAd>,
) : AdLoader {

    /**
     * Delegates to the AdLoader interface's default loadAd; the annotation only declares the
     * INTERNET permission requirement.
     */
    @RequiresPermission("android.permission.INTERNET")
    override fun loadAd(request: AdRequest) {
        super.loadAd(request)
    }

    override fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        val cb = object : Callback<List<Ad>> {
            override fun onSuccess(result: List<Ad>) {
                // No empty-list check: whatever list the task returns, including an empty one,
                // reaches onAdLoaded.
                this@BannerAdLoader.listener.onAdLoaded(result.map { ad ->
                    BannerAdImpl(
                        context,
                        AdSession(
                            adUnitId,
                            adRequest,
                            ad,
                        )
                    )
                })
            }

            override fun onFailure(e: Throwable) {
                // An AdError is forwarded unchanged; any other Throwable becomes
                // GENERAL_LOAD_ERROR built from it.
                this@BannerAdLoader.listener.onAdLoadFailed(
                    e as? AdError ?: AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                )
            }
        }
        // Make a request to the network.
        GetAdsTask2(
            context,
            "BANNER".lowercase(),
            adUnitId,
            adRequest,
            maxNumberOfAds,
        ).getAds(cb)
    }
}
