/*
 * Carries app id, organization id and token for the config fetch.
 */
package com.almevia.msp.auction

data class AdConfigRequest(
    val app_id: Int,
    val org_id: Int,
    val token: String
)
