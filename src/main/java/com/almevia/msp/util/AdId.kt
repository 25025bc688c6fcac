/*
 * Reads the advertising ID on the IO dispatcher and returns null both when the user has limited ad
 * tracking and when the lookup throws, so callers cannot tell those cases apart.
 */
package com.almevia.msp.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAdvertisingId(context: Context) : String? {
    return withContext(Dispatchers.IO) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            if (!adInfo.isLimitAdTrackingEnabled) adInfo.id else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
