/*
 * Holds ads in memory under a requestId/adId key so they can be fetched later, each one only once.
 * get first trims expired entries, then removes and returns the first match, so a second get for
 * the same key returns null.
 */
package com.almevia.android.ads.internal.util

import com.almevia.android.ads.BaseAd

internal object AdBank {

    data class Entry(
        val key: String,
        val ad: BaseAd,
        val expires: Long,
    )

    private val entries = mutableListOf<Entry>()

    /**
     * Default lifetime is 30 seconds. For example, a put at 1,000,000 ms expires at 1,030,000 ms.
     * put does not check for an existing key, so duplicates pile up and get takes the earliest.
     */
    fun put(ad: BaseAd, expires: Long = System.currentTimeMillis() + 30 * 1000): String {
        val key = "${ad.requestId}/${ad.adId}"  // Expected to be unique
        entries.add(
            Entry(
                key = key,
                ad = ad,
                expires = expires
            )
        )
        return key
    }

    fun get(key: String): BaseAd? {
        trim()
        val entry = entries.firstOrNull { it.key == key }
        entry?.let { entries -= it }
        return entry?.ad
    }

    fun trim() {
        val now = System.currentTimeMillis()
        entries.removeIf { it.expires < now }
    }
}
