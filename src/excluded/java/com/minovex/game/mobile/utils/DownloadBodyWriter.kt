/*
 * Adapts a response-body callback into one call that writes the downloaded bytes to disk as the
 * image name plus ".tmp". It passes through the expected md5, length, source and URL, and flags
 * the write as non-animated unless the mode is ANIMATED.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import com.minovex.game.mobile.utils.AnimatedPicChecker
import com.minovex.game.mobile.utils.DownloadMode
import log.Logger2 as AppLogger
import okhttp3.ResponseBody

class DownloadBodyWriter(val imageName: String, val context: Context, val savePath: String?, val isOrigin: Boolean, val source: String, val md5: String, val gotMd5: BooleanArray, val fileLength: Long, val mode: DownloadMode, val url: String):(ResponseBody) -> Unit{
    override fun invoke(responseBody: ResponseBody) {
        AppLogger.e("imageUtil", "download onNext1 $imageName")
        // savePath must be non-null here, or the !! throws before any write starts.
        AnimatedPicChecker.writeResponseBodyToDisk(
            context,
            "$imageName.tmp",
            responseBody,
            savePath!!,
            isOrigin,
            source,
            md5,
            gotMd5,
            fileLength,
            mode != DownloadMode.ANIMATED,
            url
        )
    }

}
