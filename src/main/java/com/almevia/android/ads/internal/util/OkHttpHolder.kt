/*
 * Lazily builds one shared HTTP client with fixed timeouts and reads the platform's http agent
 * string.
 */
package com.almevia.android.ads.internal.util

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OkHttpHolder {

    /**
     * Empty when the system property is unset.
     */
    val httpAgent: String by lazy { System.getProperty("http.agent") ?: "" }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(4, TimeUnit.SECONDS)
            .writeTimeout(8, TimeUnit.SECONDS)
            .readTimeout(8, TimeUnit.SECONDS)
            .build()
    }
}
