/*
 * Handles the end of the image download for the difficulty chooser. A positive code marks the
 * download as successful and loads the preview when allowed. It then either prepares the game on
 * an IO coroutine or, in the normal offline config, starts the game at once if the loading view is
 * showing. A zero or negative code marks failure and reports -1 timings. It then shows a
 * connection error unless the screen was left through back, and hides the loading state.
 */
package app.difficulty

import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.utils.EventUtil
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.OfflineUtils
import com.minovex.game.mobile.widget.IToast
import app.config2.GameConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.Logger2
import app.res.StringResources

class ResourceLoadListener(
    private val startTime: Long,
    private val activity: DifficultyChooseActivity
) : ImageLoader.DownloadCallback {
    override fun downLoadFinish(code: Int) {
        val screen = activity
        if (code > 0) {
            // Only code 1 reports the time elapsed since startTime, in ms cast to Int, as both
            // arguments; other positive codes skip the report.
            if (code == 1) {
                EventUtil.sendReqDetail(
                    (System.currentTimeMillis() - startTime).toInt(),
                    (System.currentTimeMillis() - startTime).toInt()
                )
            }
            screen.playMode = DifficultyChooseActivity.DOWNLOADING_SUCCESS
            // The original image is shown unless the stage is a mystery one that was never completed
            if (!screen.isMysteryMode || screen.stageEntity.isEverCompleted) {
                Logger2.e("")
                screen.img = ImageLoader.loadOriginImageGlide(
                    screen,
                    screen.imgId,
                    screen.binding.previewImg,
                    isPreview = true
                )
            }
            if (GameConfigManager.gameConfigEntity.playOffline != OfflineUtils.OfflineType.OFFLINE_NORMAL
                    .value
            ) {
                // prepareGameInBackground runs off the main thread in the activity's lifecycle
                // scope, so it is cancelled if the activity is destroyed.
                screen.lifecycleScope.launch(Dispatchers.IO) {
                    screen.prepareGameInBackground()
                }
            } else if (screen.isLoadingVisible) {
                screen.startNewGame()
            }
        } else {
            screen.playMode = DifficultyChooseActivity.DOWNLOADING_FAIL
            EventUtil.sendReqDetail(-1, -1)
            if (screen.isLoadingVisible) {
                if (!screen.isDestroyedByPressBack) {
                    if (OfflineUtils.isOffline(screen)) {
                        IToast.showLong(StringResources.connect_error)
                    } else {
                        IToast.showLong(StringResources.connect_error)
                    }
                }
                // Loading is turned off even when no toast is shown because the screen was left
                // through back.
                screen.setLoadingState(false)
            }
        }
    }
}
