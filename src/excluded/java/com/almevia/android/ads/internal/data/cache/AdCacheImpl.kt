/*
 * Keeps each ad unit's ads as files named by index, each holding raw JSON, in that unit's
 * subdirectory of rootDir. putAds replaces the whole set. getAds reads files back in numeric order
 * through both mappers and returns ads that have started, deleting them along with expired or
 * unparsable files.
 */
package com.almevia.android.ads.internal.data.cache

import android.content.Context

import com.almevia.android.ads.internal.data.mapper.AdEntityDataMapper
import com.almevia.android.ads.internal.data.mapper.AdEntityJsonMapper
import com.almevia.android.ads.internal.domain.Ad

import java.io.File

import org.json.JSONObject

internal class AdCacheImpl(private val rootDir: File) : AdCache {
  constructor(
    context: Context,
    name: String,
  ) : this(File(context.cacheDir, name))

  private fun getCacheDir(adUnitId: String): File = File(rootDir, adUnitId)

  /**
   * Children are deleted first because File.delete does not remove a non-empty directory.
   */
  private fun deleteFileRecursive(file: File) {
    if (file.isDirectory) {
      file.listFiles()?.forEach {
        deleteFileRecursive(it)
      }
    }
    file.delete()
  }

  override fun getAds(
    adUnitId: String,
    maxNumberOfAds: Int
  ): List<Ad> {
    val cacheDir = getCacheDir(adUnitId)
    val list = mutableListOf<Ad>()
    for (file in getCacheAdFiles(cacheDir)) {
      // Once the limit is reached, the remaining files stay on disk untouched.
      if (list.size < maxNumberOfAds) {
        try {
          val jo = JSONObject(file.readText())
          val ad = AdEntityDataMapper.map(AdEntityJsonMapper.map(jo))
          ad.localCachePath = file.path
          val now = System.currentTimeMillis()
          // Ads that have not started yet are neither returned nor deleted, so a later call can
          // pick them up.
          if (ad.expireTimeMillis < now) {
            file.delete()
          } else if (ad.startTimeMillis < now) {
            // Handed-out ads are removed from the cache
            list.add(ad)
            file.delete()
          }
        } catch (e: Exception) {
          // Unparsable files are deleted so later calls skip them.
          file.delete()
        }
      }
    }
    return list
  }

  override fun putAds(
    adUnitId: String,
    ads: List<Ad>
  ) {
    val cacheDir = getCacheDir(adUnitId)
    // Old files are cleared first, so stale indexes from a longer earlier list never survive.
    deleteFileRecursive(cacheDir)
    cacheDir.mkdirs()
    ads.forEachIndexed { i, _ ->
      try {
        val file = File(cacheDir, i.toString())
        ads[i].localCachePath = file.path
        // A failed write skips the ad silently, yet its localCachePath stays set.
        file.writeText(ads[i].raw)
      } catch (e: Exception) {
      }
    }
  }

  override fun removeAds(adUnitId: String) {
    deleteFileRecursive(getCacheDir(adUnitId))
  }

  // Cached ad files are named by their index; returns them in numeric order
  internal fun getCacheAdFiles(dir: File): List<File> = (dir.list() ?: arrayOf<String>())
    .mapNotNull { it.toIntOrNull() }
    .sorted()
    .map { File(dir, it.toString()) }
}
