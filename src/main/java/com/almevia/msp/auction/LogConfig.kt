/*
 * Groups org and app ids with a log sampling rate and id whitelist.
 */
package com.almevia.msp.auction

data class LogConfig(
    val org_id: Int,
    val app_id: Int,
    val log_sample_rate: Double,
    val msp_id_whitelist: List<String>,
)
