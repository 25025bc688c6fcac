/*
 * Fetches the app-set ID from Google Play services on the IO dispatcher and keeps the first usable
 * one in a volatile field, so later calls return it at once. The ZERO fallback is never cached, so
 * a failed lookup is retried on the next call.
 */
package com.almevia.msp.util

import android.content.Context
import com.google.android.gms.appset.AppSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * מזהה חלופי ל-Advertising ID המבוסס על AppSet ID.
 * אם אינו זמין – מוחזר ZERO.
 */
object AppSetIdRepo {

    private const val ZERO  = "00000000-0000-0000-0000-000000000000"
    @Volatile private var cache: String? = null

    suspend fun get(context: Context): String {
        cache?.let { return it }
        val appCtx = context.applicationContext
        return withContext(Dispatchers.IO) {
            runCatching {
                val client = AppSet.getClient(appCtx)
                // The !! throws on a null ID, and runCatching turns that, like any lookup error,
                // into ZERO.
                val id = client.appSetIdInfo.await().id!!
                id.takeIf { it.isNotBlank() } ?: ZERO
            }.getOrElse { ZERO }.also { out ->
                if (out != ZERO) cache = out
            }
        }
    }
}
