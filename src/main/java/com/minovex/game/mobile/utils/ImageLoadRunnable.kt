/*
 * Runs a deferred image load for one ImageView, if the view still expects the same tag. A file
 * named after the tag in dir counts as cached and is loaded directly. Otherwise the runnable joins
 * an existing ThumbnailTaskManager task for the URL or starts a new one, and either way
 * ImageLoadCallback completes the load.
 */
package com.minovex.game.mobile.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.core.ClickCallback
import app.res.ResIds
import java.io.File

class ImageLoadRunnable(
    val imageView: ImageView,
    val expectedTag: String,
    val primaryUrl: String?,
    val backupUrl: String?,
    val dir: String,
    val view: View,
    val context: Context,
    val callback: ClickCallback,
    val listener: ImageLoader.DownloadMode,
    val useCache: Boolean,
    val taskKey: String
) : Runnable {
    override fun run() {
        // A different tag means the view has been reused for another image since this was posted,
        // so nothing is loaded.
        if (imageView.getTag(ResIds.ViewIds.imageView) != expectedTag) {
            return
        }
        // The backup URL is used only to look up an existing task. A new task gets both URLs.
        val url = primaryUrl ?: backupUrl
        val isCached = File(dir, expectedTag).exists()
        if (isCached) {
            ImageLoader.loadImageAfterNet(
                view, context, dir, expectedTag, imageView, callback,
                1, listener
            )
        } else {
            // Attaching to a running task avoids a second download of the same URL. This path
            // passes code 1 and a new task passes code 2.
            if (ThumbnailTaskManager.getInstance().containsTask(url)) {
                ThumbnailTaskManager.getInstance().getTask(url)
                    .addFinishCallback(ImageLoadCallback(
                        view, context, dir, expectedTag, imageView, callback, 1, listener
                    ))
            } else {
                ThumbnailTaskManager.getInstance().addOneTask(
                    primaryUrl, backupUrl, imageView, useCache,
                    listener, context, taskKey, ImageLoadCallback(
                        view, context, dir, expectedTag, imageView, callback, 2, listener
                    )
                )
            }
        }
    }
}
