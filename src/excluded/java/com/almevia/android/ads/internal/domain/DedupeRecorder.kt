/*
 * Tracks ad sessions that were filled but not yet shown, holding them weakly so garbage-collected
 * sessions drop out. onAdFilled adds a session once, onAdImpression removes it three seconds
 * later, and getRecords reports the newest entries, with those of the requested ad unit first. All
 * list access goes through methods synchronized on this object.
 */
package com.almevia.android.ads.internal.domain

import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DedupeRecorder {

    private val records = LinkedList<WeakReference<AdSession>>()

    @Synchronized
    private fun addRecord(record: WeakReference<AdSession>) {
        records.addFirst(record)
    }

    @Synchronized
    private fun findRecord(adSession: AdSession): WeakReference<AdSession>? {
        for (i in records) {
            if (i.get()?.equals(adSession) == true) {
                return i
            }
        }
        return null
    }

    @Synchronized
    private fun removeRecord(record: WeakReference<AdSession>) {
        records.remove(record)
    }

    @Synchronized
    fun getRecords(adUnitId: String, n: Int = 3): List<AdRecord> {
        // Purges entries whose session was collected, so the results reflect only live sessions.
        records.removeAll { it.get() == null }
        return records.mapNotNull { it.get() }
            .map { AdRecord(it.adUnitId, it.ad.adId, it.ad.adSetId) }
            .sortedBy { it.adUnitId != adUnitId }
            .take(n)
    }

    fun getRecordsToString(adUnitId: String, n: Int = 3): String {
        return getRecords(adUnitId = adUnitId, n)
            .joinToString(separator = ";") { "${it.adUnitId},${it.adId},${it.adSetId}" }
    }

    fun onAdFilled(adSession: AdSession) {
        val ref = findRecord(adSession)
        if (ref == null) {
            addRecord(WeakReference(adSession))
        }
    }

    fun onAdImpression(adSession: AdSession) {
        val ref = findRecord(adSession)
        if (ref != null) {
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000L)
                removeRecord(ref)
            }
        }

    }

}
