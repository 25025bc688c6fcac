package com.almevia.msp.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * גישה בטוחה ל-Advertising ID עם ניהול Coroutines.
 * מחזירה ID אמיתי אם ניתן, אחרת 0-UUID כברירת מחדל.
 */
object AdIdRepo {
    private const val ZERO = "00000000-0000-0000-0000-000000000000"

    @Volatile private var cache: String? = null

    /**
     * ניסיון להחזיר את ה-Advertising ID אם קיים.
     * אם לא זמין יוחזר ZERO_UUID.
     */
    suspend fun get(context: Context): String {
        // Only a real ID is cached, so a ZERO result is retried on the next call.
        cache?.let { return it }
        // Uses the application context so the caller's context is not held during the IO call.
        val appContext = context.applicationContext
        return withContext(Dispatchers.IO) {
            runCatching {
                // פונקציה חסומה - אין בעיה להריץ ב-IO
                val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
                // A null or blank ID, or any thrown error, falls back to ZERO.
                info?.id?.takeIf { it.isNotBlank() } ?: ZERO
            }.getOrElse { ZERO }.also { id ->
                // שמירה ל-cache רק אם הוא אמיתי
                if (id != ZERO) cache = id
            }
        }
    }
}
