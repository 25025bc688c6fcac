/*
 * Request body, which Gson writes to JSON under these property names.
 */
package com.almevia.msp.util

data class UserIdRequest(
    val orgID: Int,
    val appID: Int,
    val ppid: String,
    val device_id: String,
    val email: String,
    val token: String,
)
