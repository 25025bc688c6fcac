/*
 * Fetches a batch of ads for one ad unit and reports them through a callback. getAds starts a
 * coroutine whose flow picks a raw JSON source: the request's preset ad string, a test response,
 * or a network call built by buildHttpUrl and sent by fetch. parseResponse then maps that JSON to
 * domain ads. Errors go to callback.onFailure, and a non-empty ad list goes to callback.onSuccess.
 * Each network fetch builds a new URL with a fresh timestamp.
 */
package com.almevia.android.ads.internal.loader

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.almevia.android.ads.AdError
import com.almevia.android.ads.AdRequest
import com.almevia.android.ads.internal.AdErrorPool
import com.almevia.android.ads.internal.NovaInternal
import com.almevia.android.ads.internal.data.mapper.AbConfigJsonMapper
import com.almevia.android.ads.internal.data.mapper.AdEntityDataMapper
import com.almevia.android.ads.internal.data.mapper.AdEntityJsonMapper
import com.almevia.android.ads.internal.domain.Ad
import com.almevia.android.ads.internal.domain.DedupeRecorder
import com.almevia.android.ads.internal.util.Callback
import com.almevia.android.ads.internal.util.DeviceInfo
import com.almevia.android.ads.internal.util.OkHttpHolder
import com.almevia.android.ads.internal.util.TestModeUtils
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

internal class GetAdsTask2(
    private val context: Context,
    private val format: String,
    private val adUnitId: String,
    private val adRequest: AdRequest,
    private val maxNumberOfAds: Int
) {

    /**
     * Read once when the task is constructed, so a later change to NovaInternal.apiServer does not
     * affect an existing task.
     */
    private val baseUrl: String = NovaInternal.apiServer + "/ads"

    private fun buildHttpUrl(): HttpUrl {
        val builder = baseUrl.toHttpUrl().newBuilder()
            .addQueryParameter("format", format)
            .addQueryParameter("ad_unit", adUnitId)
            .addQueryParameter("req_id", adRequest.id)
            .addQueryParameter("user_id", adRequest.userId)
            .addQueryParameter("profile_id", adRequest.profileId)
            .addQueryParameter("session_id", adRequest.sessionId)
            .addQueryParameter("ts", System.currentTimeMillis().toString())

        // Each optional field is added only when it is non-null, so a missing value sends no
        // parameter at all rather than an empty one.
        adRequest.deviceId?.let { builder.addQueryParameter("device_id", it) }
        adRequest.weather?.let { builder.addQueryParameter("weather", it) }
        adRequest.address?.postalCode?.let { builder.addQueryParameter("postal_code", it) }
        adRequest.address?.locality?.let { builder.addQueryParameter("city", it) }
        adRequest.address?.adminArea?.let { builder.addQueryParameter("state", it) }
        // Only the locale's language code is sent, for example "en" for an en_US locale.
        adRequest.address?.locale?.let { builder.addQueryParameter("language", it.language) }
        adRequest.location?.let {
            builder.addQueryParameter("latitude", it.latitude.toString())
            builder.addQueryParameter("longitude", it.longitude.toString())
        }
        adRequest.adSize?.let {
            builder.addQueryParameter("width", it.width.toString())
            builder.addQueryParameter("height", it.height.toString())
        }
        adRequest.usPrivacy?.let {
            builder.addQueryParameter("us_privacy", it)
        }

        // The "x_" prefix keeps an extra named "format" apart from the fixed "format" parameter,
        // because it is sent as "x_format".
        adRequest.extras.forEach { (key, value) ->
            builder.addQueryParameter("x_$key", value.toString())
        }

        builder.addQueryParameter("dedupe_info", DedupeRecorder.getRecordsToString(adUnitId, 3))
            .addQueryParameter("num_ads", maxNumberOfAds.toString())

        // add device info, not AdRequest
        val deviceInfo = DeviceInfo(context)
        // These values come from the device rather than the AdRequest. The boolean
        // limitAdTrackingEnabled is encoded as the string "1" or "0".
        builder.addQueryParameter("make", deviceInfo.manufacturer)
            .addQueryParameter("brand", deviceInfo.brand)
            .addQueryParameter("model", deviceInfo.model)
            .addQueryParameter("os", deviceInfo.osName)
            .addQueryParameter("osv", deviceInfo.osVersion)
            .addQueryParameter("carrier", deviceInfo.carrier)
            .addQueryParameter("lang", deviceInfo.language)
            .addQueryParameter("ct", deviceInfo.connectionType)
            .addQueryParameter("aaid", deviceInfo.advertisingId)
            .addQueryParameter("lmt", if (deviceInfo.limitAdTrackingEnabled) "1" else "0")
            .addQueryParameter("bundle", context.packageName)
            .addQueryParameter("cv", deviceInfo.appVersion)

        return builder.build()
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun fetch(url: HttpUrl): String? {
        val request: Request = Request.Builder()
            .url(url)
            .header("User-Agent", OkHttpHolder.getHttpAgent())
            .build()

        // The call goes through FirebasePerfOkHttpClient so Firebase Performance records it. It
        // runs synchronously and blocks the calling thread, which is why getAds runs it on the IO
        // dispatcher.
        val response = FirebasePerfOkHttpClient.execute(OkHttpHolder.getOkHttpClient().newCall(request))

        // use closes the response once the body has been read. A missing body yields null.
        return response.use {
            // blocking
            it.body?.string()
        }
    }

    private fun parseResponse(response: String): List<Ad> {
        try {
            val jsonResult = JSONObject(response)
            // If "code" is missing it defaults to -1, so such a response takes the error branch.
            val statusCode = jsonResult.optInt("code", -1)
            // Only code 0 counts as success. Any other code, such as 5, throws an AdError carrying
            // that code and the "reason" text.
            if (statusCode == 0) {
                // success
                val abConfig = jsonResult.optJSONObject("abConfig")?.let {
                    AbConfigJsonMapper.map(it)
                }
                // getJSONArray throws JSONException when "ad" is missing. The catch below turns
                // that into GENERAL_FILL_ERROR.
                val array = jsonResult.getJSONArray("ad")
                val adEntities = AdEntityJsonMapper.map(array)
                for (adEntity in adEntities) {
                    // Every entity gets the same abConfig before mapping, and that abConfig may be
                    // null.
                    adEntity.abConfig = abConfig
                }
                val ads = AdEntityDataMapper.map(adEntities)
                // An empty list after mapping is reported as NO_AD_FILLED rather than as an empty
                // success.
                if (ads.isEmpty()) {
                    throw AdErrorPool.NO_AD_FILLED.toAdError()
                }

                return ads
            } else {
                // error
                throw AdError(statusCode, jsonResult.optString("reason"))
            }
        } catch (jsonParsingError: JSONException) {
            // Only JSON errors are wrapped here. An AdError thrown above passes through unchanged
            // to the flow's catch.
            throw AdErrorPool.GENERAL_FILL_ERROR.toAdError(jsonParsingError)
        }
    }

    fun getAds(callback: Callback<List<Ad>>) {
        // The flow is collected on the Main dispatcher, so onSuccess and onFailure run on the main
        // thread. flowOn moves the source and parsing upstream onto the IO dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                // Order of sources: a non-empty adString wins, test mode comes next, and the
                // network is used only when neither applies.
                val result = if (adRequest.adString.isNullOrEmpty().not()) {
                    adRequest.adString
                } else if (adRequest.testMode) {
                    TestModeUtils.getTestResponse(context, format)
                } else {
                    fetch(buildHttpUrl())
                }
                emit(result)
            }.map { response ->
                parseResponse(response!!)
            }
                .flowOn(Dispatchers.IO)
                .catch { throwable ->
                    callback.onFailure(throwable)
                }
                .collect { result ->
                    callback.onSuccess(result)
                }
        }
    }
}
