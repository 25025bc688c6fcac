/*
 * Immutable value holding one SDK report; clientTs defaults to the current epoch-millisecond time
 * at construction.
 */
package com.almevia.mes.android.data

import com.almevia.mes.protos.SdkPlatform

data class SdkSignal(
    val orgId: Int,
    val appId: Int,
    val mspId: String,
    val sdkVersion: String,
    val platform: SdkPlatform,
    val clientTs: Long = System.currentTimeMillis(),
    val uuid: String,
)
