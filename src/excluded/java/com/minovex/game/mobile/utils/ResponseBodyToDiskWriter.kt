/*
 * Forwards a finished download to ImageLoader.AnimatedPicChecker.writeResponseBodyToDisk, with the
 * target path made by joining pathPrefix and pathSuffix.
 */
package com.minovex.game.mobile.utils

import app.network.DownloadTask
import com.minovex.game.mobile.base.BaseActivity

class ResponseBodyToDiskWriter(
    val activity: BaseActivity,
    val pathPrefix: String,
    val pathSuffix: String,
    val fileName: String?,
    val imageUrl: String?,
    val md5: String?,
    val flags: BooleanArray,
    val size: Long,
    val extra: String?
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument must be a DownloadTask and fileName must be non-null, or the cast or !!
        // throws before anything is written.
        ImageLoader.AnimatedPicChecker.writeResponseBodyToDisk(
            activity, pathPrefix + pathSuffix, p1 as DownloadTask, fileName!!, false, imageUrl,
            md5, flags, size, false, extra
        )
    }
}
