package com.almevia.android.ads

import android.Manifest
import android.content.Context

import androidx.annotation.RequiresPermission

import com.almevia.android.ads.appopen.AppOpenAd
import com.almevia.android.ads.banner.BannerAd
import com.almevia.android.ads.internal.loader.AppOpenAdLoader
import com.almevia.android.ads.internal.loader.BannerAdLoader
import com.almevia.android.ads.internal.loader.InterstitialAdLoader
import com.almevia.android.ads.internal.loader.NativeAdLoader
import com.almevia.android.ads.interstitial.InterstitialAd
import com.almevia.android.ads.nativead.NativeAd

/**
 * Loads ads for one ad unit; each loader from Builder reports results through the listener passed
 * to its for* method.
 */
interface AdLoader {

    /**
     * @param adRequest the ad request to send to ad servers
     * @param maxNumberOfAds the maximum number of ads to load
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int)

    /**
     * @param adRequest the ad request to send to ad servers
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    fun loadAd(adRequest: AdRequest) {
        // A single-ad load is just a batch load capped at one ad.
        loadAds(adRequest, 1)
    }

    /**
     * Ad loader builder
     */
    class Builder constructor(
        private val context: Context,
        private val adUnitId: String
    ) {
        /**
         * Each for* call replaces this, so only the last configured ad type is used.
         */
        private var adLoader: AdLoader? = null

        /**
         * Configure ad loader for interstitial
         * @param listener callback to receive interstitial loading status
         */
        fun forInterstitialAd(
            listener: AdLoadListener<InterstitialAd>
        ): AdLoader.Builder {
            adLoader = InterstitialAdLoader(context, adUnitId, listener)
            return this
        }

        /**
         * Configure ad loader for banner
         * @param listener callback to receive banner loading status
         */
        fun forBannerAd(
            listener: AdLoadListener<BannerAd>
        ): AdLoader.Builder {
            adLoader = BannerAdLoader(context, adUnitId, listener)
            return this
        }

        /**
         * Configure ad loader for App open ad
         * @param listener callback to receive App Open ad loading status
         */
        fun forAppOpenAd(
            listener: AdLoadListener<AppOpenAd>
        ): AdLoader.Builder {
            adLoader = AppOpenAdLoader(context, adUnitId, listener)
            return this
        }

        /**
         * Configure ad loader for native ad
         * @param listener callback to receive native ad loading status
         */
        fun forNativeAd(
            listener: AdLoadListener<NativeAd>
        ): Builder {
            adLoader = NativeAdLoader(context, adUnitId, listener)
            return this
        }

        /**
         * @return prepared ad loader
         */
        fun build(): AdLoader? {
            // Null when no for* method was called. Repeated calls return the same instance.
            return adLoader
        }
    }
}
