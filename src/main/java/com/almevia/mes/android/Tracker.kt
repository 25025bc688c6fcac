/*
 * Sends requests through one shared OkHttp client timed by Firebase Performance: a POST with a
 * byte body, or a GET. Each call blocks the calling thread and closes the response unread, so
 * status codes are ignored and network errors are thrown.
 */
package com.almevia.mes.android

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

internal abstract class Tracker {

    companion object {

        private val okHttpClient: OkHttpClient by lazy {
            // Resolved once on first use, so MesConfig.okHttpClient must be set before the first
            // track call.
            MesConfig.okHttpClient ?: OkHttpClient.Builder()
                .connectTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .build()
        }

        private val httpAgent: String by lazy {
            // Falls back to an empty agent when the property is unset.
            System.getProperty("http.agent") ?: ""
        }
    }

    fun track(url: String, mediaType: String, body: ByteArray) {
        // A malformed mediaType yields null, so the body is sent without a Content-Type.
        val requestBody = body.toRequestBody(mediaType.toMediaTypeOrNull())
        Request.Builder()
            .url(url)
            .header("User-Agent", httpAgent)
            .post(requestBody)
            .build()
            .run {
                FirebasePerfOkHttpClient.execute(okHttpClient.newCall(this)).use { }
            }
    }

    fun track(url: String) {
        Request.Builder()
            .url(url)
            .header("User-Agent", httpAgent)
            .build()
            .run {
                FirebasePerfOkHttpClient.execute(okHttpClient.newCall(this)).use { }
            }
    }
}
