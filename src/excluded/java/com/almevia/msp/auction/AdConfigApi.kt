/*
 * Retrofit endpoint posting an AdConfigRequest to getAdConfig, suspending until a possibly null
 * reply.
 */
package com.almevia.msp.auction

import retrofit2.http.POST
import retrofit2.http.Body

interface AdConfigApi {
    @POST("getAdConfig")
    suspend fun fetchAdConfig(@Body request: AdConfigRequest): AdConfigResponse?
}
