/*
 * Declares one suspend POST call that sends a UserIdRequest as JSON and decodes a UserIdResponse.
 */
package com.almevia.msp.util

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserIdApi {
    @POST("/getId")
    @Headers("Content-Type: application/json")
    suspend fun fetchUserId(@Body request: UserIdRequest): UserIdResponse
}
