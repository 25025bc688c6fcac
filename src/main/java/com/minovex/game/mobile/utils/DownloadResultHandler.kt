/*
 * Handles a Boolean download result for an image. On success it reports downLoadFinish(1). On
 * failure it forgets the cache key, restarts ImageLoader.downloadImage with the same arguments and
 * records an exception to Crashlytics.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import android.widget.ImageView
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DownloadResultHandler(
    val cacheKey: String, val context: Context, val imageView: ImageView,
    val url: String?, val callback: ImageLoader.DownloadCallback?,
    val retry: Boolean, val listener: ImageLoader.DownloadMode,
    val tag: String?
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        if (p0 as Boolean) {
            callback?.downLoadFinish(1)
        } else {
            // The key is removed before the new download starts.
            LibraryDataUtil.knownResourceNames.remove(cacheKey)
            ImageLoader.downloadImage(url,context,imageView,tag,callback,retry,listener)
            FirebaseCrashlytics.getInstance().recordException(Exception("download inner pic error"))
        }
    }
}
