/*
 * Implements one download-finished callback whose behavior depends on [kind], reading [first] and
 * [second] as different types for each kind. Kind 1 passes the status on to an
 * ImageDownloadHelper's finish callbacks and then retires a thumbnail task. Kind 0 hands a preload
 * result to EnterGameLoader and to a caller's lambda. Any other kind refreshes a LibraryFragment's
 * puzzle preview.
 */
package app.dailytask

import androidx.lifecycle.lifecycleScope

import app.dialog.action.BaseDialog
import app.library.LibraryFragment
import app.library.RoasPuzzleLoader
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ImageDownloadHelper
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.ThumbnailTaskManager
import kotlinx.coroutines.launch
import log.Logger2

// Download-finished callback whose handling is picked by [kind].
class DownloadCallback (
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : ImageLoader.DownloadCallback {

    /**
     * Stores the parameters in reverse order: taskFolder goes to first and owner to second, which
     * is where kind 1 reads them.
     */
    constructor(owner: ImageDownloadHelper, taskFolder: String) : this(1, taskFolder, owner)

    override fun downLoadFinish(status: Int) {
        when (kind) {
            1 -> {
                val owner = second as ImageDownloadHelper
                val taskFolder = first as String
                val callbacks = owner.finishCallbacks
                // The emptiness check only skips the loop, so the task for taskFolder is removed
                // even when there is no callback to notify.
                if (!callbacks.isEmpty()) {
                    val iterator = callbacks.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as ImageLoader.DownloadCallback).downLoadFinish(status)
                    }
                }
                ThumbnailTaskManager.getInstance().removeOneTask(taskFolder)
            }
            0 -> {
                val url = first as String
                val callback = second as (Int) -> Unit
                // The pending entry for url is cleared before the callback runs, so it is gone
                // even if the callback throws. A listener stored for url after this preload (a
                // stage entered meanwhile) gets the result too.
                EnterGameLoader.handOn(url, this, status)
                // Logging comes after the callback, so a callback that throws skips the log line.
                callback(status)
                Logger2.d("PreLoadNewPictureHelper", "url=" + url + " flag=" + status)
            }
            else -> {
                val item = first as LibraryFragment
                val viewHolder = second as PuzzlePreviewBean
                if (status > 0) {
                    item.roasPuzzle = viewHolder
                    if (item.isOnFront && !BaseDialog.isShow) {
                        // The load runs only if more than 100 ms have passed since
                        // lastRefreshTime. For example, 80 ms after a refresh it logs instead and
                        // skips the load, although roasPuzzle is already set.
                        if (System.currentTimeMillis() - item.lastRefreshTime > 100L) {
                            // Launching in the fragment's lifecycleScope cancels the load if that
                            // lifecycle is destroyed.
                            item.lifecycleScope.launch(
                                block = { RoasPuzzleLoader(viewHolder, item).load() }
                            )
                        } else {
                            Logger2.e("af_tag", "recyclerview moving")
                        }
                    }
                }
            }
        }
    }
}
