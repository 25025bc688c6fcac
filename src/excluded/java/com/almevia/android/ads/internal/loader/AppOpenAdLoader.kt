/*
 * Loads app-open ads for one ad unit by serving stored ads first and refilling the store from the
 * network afterwards. loadAds goes through loadAdsLegacy: a disk-cache read on the IO dispatcher
 * reports either the wrapped ads or an error to the listener, and in both cases then starts a
 * network fetch whose results are only written to the cache, so fresh ads reach the listener on a
 * later call. Listener callbacks are posted to the main dispatcher, while cache reads and writes
 * each run in a new IO coroutine. Each reported ad is wrapped as an AppOpenAdImpl around an
 * AdSession holding the ad unit id, the request and the ad.
 */
package com.almevia.android.ads.internal.loader

import android.content.Context

import androidx.annotation.RequiresPermission

import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdLoadListener
import com.almevia.android.ads.AdLoader
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.appopen.AppOpenAd
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.AppOpenAdImpl
import com.almevia.android.ads.internal.data.cache.AdCacheImpl
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.Callback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One loader serves one ad unit; every cache key and session below uses the adUnitId given here.
 */
internal class AppOpenAdLoader(
    private val context: Context,
    private val adUnitId: String,
    private val listener: AdLoadListener<AppOpenAd>,
) : AdLoader {

    /**
     * Created per loader instance; cache reads and writes below are keyed by adUnitId.
     */
    private val cache = AdCacheImpl(context, "nova-ads")

    /**
     * Delegates to the AdLoader interface's default loadAd; the annotation only declares that
     * callers need the INTERNET permission.
     */
    @RequiresPermission("android.permission.INTERNET")
    override fun loadAd(request: AdRequest) {
        super.loadAd(request)
    }

    override fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        loadAdsLegacy(adRequest, maxNumberOfAds)
    }

    private fun loadAdsOptimization(adRequest: AdRequest, maxNumberOfAds: Int) {
        // Offline request.
        if (adRequest.requestOptions.onlyRetrieveFromCache) {
            // Retrieve from disk cache.
            loadAdsFromCache(maxNumberOfAds, object : Callback<List<Ad>> {
                override fun onSuccess(result: List<Ad>) {
                    this@AppOpenAdLoader.notifyAdLoaded(
                        result.map { ad ->
                            AppOpenAdImpl(AdSession(adUnitId, adRequest, ad))
                        }
                    )
                }

                override fun onFailure(e: Throwable) {
                    this@AppOpenAdLoader.notifyAdLoadFailed(
                        e as? AdError ?: AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                    )
                }
            })
        } else {
            // Online request.
            loadAdsFromNetwork(adRequest, maxNumberOfAds, object : Callback<List<Ad>> {
                override fun onSuccess(result: List<Ad>) {
                    this@AppOpenAdLoader.saveAdsToCache(result)
                    this@AppOpenAdLoader.notifyAdLoaded(
                        result.map { ad ->
                            AppOpenAdImpl(
                                AdSession(
                                    adUnitId,
                                    adRequest,
                                    ad,
                                )
                            )
                        }
                    )
                }

                override fun onFailure(e: Throwable) {
                    this@AppOpenAdLoader.notifyAdLoadFailed(
                        e as? AdError ?: AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                    )
                }
            })
        }
    }

    /**
     * Order matters: the listener hears exactly one result, taken from the cache, and only after
     * that is the network refill started.
     */
    private fun loadAdsLegacy(adRequest: AdRequest, maxNumberOfAds: Int) {
        // Refill step: asks the network for 3 ads whatever maxNumberOfAds is, and only stores
        // them; a network failure is ignored because the listener has already been told the cache
        // result.
        val step2 = {
            loadAdsFromNetwork(adRequest, 3, object : Callback<List<Ad>> {
                override fun onSuccess(result: List<Ad>) {
                    this@AppOpenAdLoader.saveAdsToCache(result)
                }

                override fun onFailure(e: Throwable) {
                }
            })
        }
        loadAdsFromCache(maxNumberOfAds, object : Callback<List<Ad>> {
            override fun onSuccess(result: List<Ad>) {
                this@AppOpenAdLoader.notifyAdLoaded(
                    result.map { ad ->
                        AppOpenAdImpl(AdSession(adUnitId, adRequest, ad))
                    }
                )
                // notifyAdLoaded only queues the main-thread callback, so the refill may start
                // before the listener actually runs.
                step2.invoke()
            }

            override fun onFailure(e: Throwable) {
                // An AdError is passed on unchanged; any other Throwable is turned into
                // GENERAL_LOAD_ERROR built from it.
                this@AppOpenAdLoader.notifyAdLoadFailed(
                    e as? AdError ?: AdErrorPool.GENERAL_LOAD_ERROR.toAdError(e)
                )
                // The refill also runs on failure, so loadAds(req, 1) with nothing stored reports
                // GENERAL_LOAD_ERROR and then fetches 3 ads into the cache for the next call.
                step2.invoke()
            }
        })
    }

    /**
     * An empty result counts as failure, so this path never gives the listener an empty list; the
     * callback runs inside the IO coroutine, not on the main thread.
     */
    private fun loadAdsFromCache(maxNumberOfAds: Int, callback: Callback<List<Ad>>) {
        CoroutineScope(Dispatchers.IO).launch {
            val ads = cache.getAds(adUnitId, maxNumberOfAds)
            if (ads.isEmpty()) {
                callback.onFailure(AdErrorPool.GENERAL_LOAD_ERROR.toAdError())
            } else {
                callback.onSuccess(ads)
            }
        }
    }

    /**
     * The write runs in its own coroutine and nothing waits for it, so a load issued right after
     * may not yet see these ads.
     */
    internal fun saveAdsToCache(ads: List<Ad>) {
        CoroutineScope(Dispatchers.IO).launch {
            cache.putAds(adUnitId, ads)
        }
    }

    private fun loadAdsFromNetwork(
        adRequest: AdRequest,
        maxNumberOfAds: Int,
        callback: Callback<List<Ad>>
    ) {
        // The ad type passed is "app_open", the lowercase form of the literal.
        GetAdsTask2(
            context,
            "APP_OPEN".lowercase(),
            adUnitId,
            adRequest,
            maxNumberOfAds,
        ).getAds(callback)
    }

    /**
     * Switching to Dispatchers.Main means the listener is called on the main thread even when the
     * callback fired on an IO thread.
     */
    private fun notifyAdLoaded(ads: List<AppOpenAd>) {
        CoroutineScope(Dispatchers.Main).launch {
            listener.onAdLoaded(ads)
        }
    }

    private fun notifyAdLoadFailed(adError: AdError) {
        CoroutineScope(Dispatchers.Main).launch {
            listener.onAdLoadFailed(adError)
        }
    }
}
