/*
 * Keeps one lazily created Media3 SimpleCache for video, stored under the external cache directory
 * or, failing that, the internal one, with least-recently-used eviction past 100 MB.
 * getSimpleCache creates it with double-checked locking on a volatile field; release clears that
 * field under the same lock and releases the old instance on an IO coroutine.
 */
package com.almevia.android.ads.internal.rendering.video

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Media3 视频缓存管理器
 *
 * 统一管理视频文件的缓存逻辑，关注点分离
 * 支持惰性初始化和优雅释放资源
 */
internal object NovaVideoCacheManager {

    private const val DIR_NAME = "nova-sdk-video"
    private const val MAX_BYTES = 100L * 1024 * 1024 // 100MB

    /**
     * 获取缓存目录
     */
    private fun getCacheDirectory(context: Context): File {
        val baseDir = context.externalCacheDir ?: context.cacheDir
        return File(baseDir, DIR_NAME).apply {
            if (!exists()) mkdirs()
        }
    }

    /**
     * 惰性初始化的单例 SimpleCache 实例
     */
    @Volatile
    private var mSimpleCache: SimpleCache? = null

    /**
     * 获取 SimpleCache 实例（支持惰性初始化）
     */
    @OptIn(UnstableApi::class)
    fun getSimpleCache(context: Context): SimpleCache? {
        return mSimpleCache ?: synchronized(this) {
            mSimpleCache ?: try {
                SimpleCache(
                    getCacheDirectory(context),
                    LeastRecentlyUsedCacheEvictor(MAX_BYTES),
                    StandaloneDatabaseProvider(context)
                ).also {
                    mSimpleCache = it
                }
            } catch (e: IllegalStateException) {
                // A construction failure yields null instead of throwing, and the field stays
                // unset so the next call tries again.
                null
            }
        }
    }

    @OptIn(UnstableApi::class)
    fun release() {
        synchronized(this) {
            mSimpleCache?.let { cacheInstance ->
                mSimpleCache = null

                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        cacheInstance.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
