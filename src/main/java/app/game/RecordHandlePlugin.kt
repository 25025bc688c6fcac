/*
 * Connects game activity lifecycle events to recording, replay and upload of input records. When
 * the UI shows, it may save the screen size and density and start the GameRecorder. In debug mode
 * on a finished game, it replays a record file after one second. Pause flushes the recorder's
 * stream and destroy releases the recorder. Completion or destroy uploads the game's record while
 * the controller's isSplashing flag is set.
 */
package app.game

import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.base.PrefsStore
import app.callback.JoinMapInitializer
import app.event.GameRecordUtil
import app.event.GameRecorder
import app.event.RecordUploadManager
import app.event.ReplayPlayer
import app.grid.PuzzleGame
import log.Logger2
import com.minovex.game.mobile.debug.DebugToGameActivity
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.TestState
import com.minovex.game.mobile.utils.DebugInfoHelper
import game.plugin.GameActivityObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import recorder.ScrollEventRecorder

class RecordHandlePlugin(val activity: PuzzleNormalActivity) : GameActivityObserver(activity) {

    val gameController: PuzzleGame = activity.gameController

    val recorder: GameRecorder = GameRecorder()

    var recordRealPlayer: ReplayPlayer? = null

    var hasRecord: Boolean = false

    @JvmField val recordHelper = ScrollEventRecorder(activity)

    override fun onActivityCreate() {
        super.onActivityCreate()
        // Runs only in debug mode on a finished game: it sets every check piece free and not out
        // of adapter, and keeps the screen on.
        if (isDebugShown()) {
            for (piece in gameController.checkPieces) {
                piece.isFree = true
                piece.isOutAdapter = false
            }

            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onUIShow() {
        super.onUIShow()
        Logger2.e("recordTest", "width = ${activity!!.window.decorView.width} height =${activity!!.window.decorView.height} density = ${activity!!.resources.displayMetrics.densityDpi}")

        if (shouldRecord()) {
            // Size and density are stored both in RecordUploadManager fields and in preferences,
            // so the stored copies are kept after the process ends.
            RecordUploadManager.screenWidth = activity!!.window!!.decorView.width
            RecordUploadManager.screenHeight = activity!!.window!!.decorView.height
            RecordUploadManager.density = activity!!.resources.displayMetrics.densityDpi
            PrefsStore.setInt(RecordUploadManager.SP_SCREEN_WIDTH, activity!!.window.decorView.width)
            PrefsStore.setInt(RecordUploadManager.SP_SCREEN_HEIGHT, activity!!.window.decorView.height)
            PrefsStore.setInt(RecordUploadManager.SP_DENSITY, activity!!.resources.displayMetrics.densityDpi)

            // The recorder is started only when shouldRecord passes. onActivityPause tests the
            // same condition before flushing, but onActivityDestroy calls destroy without testing
            // it.
            recorder.init(gameController.gameInfo.gameId, gameController.isStepGame, activity, JoinMapInitializer(this, 3))
        }

        if (isDebugShown()) {
            // Launched in lifecycleScope, so the delayed replay is cancelled if the activity is
            // destroyed within the second. Playback starts only if the file named by
            // DebugToGameActivity.recordFileName exists.
            activity.lifecycleScope.launch {
                val delayTime = 1000L
                delay(delayTime)
                val file = GameRecordUtil.getRecordFilePlaying(DebugToGameActivity.recordFileName)
                if (file.exists()) {
                    recordRealPlayer = ReplayPlayer(file, activity)
                    recordRealPlayer?.startPlayback()
                }
            }
        }
    }


    /**
     * True only when debug info is showing and the game is already over; this same state turns
     * replay on in onUIShow and recording off in shouldRecord.
     */
    fun isDebugShown(): Boolean {
        val isDebugOpen = DebugInfoHelper.isShowDebugInfo()
        if (isDebugOpen && activity.gameController.isGameOver) {
            return true
        }
        return false
    }

    /**
     * Checks in order: recording disabled, a missing record file for a non-step game, then the
     * debug replay state. After those checks it records only with debug info showing and
     * TestState.recordEvent set. For example, a step game with debug on, recordEvent true and the
     * game not over gives true.
     */
    fun shouldRecord(): Boolean {
        if (gameController.gameInfo.recordDisabled) {
            return false
        }
        if (!gameController.isStepGame) {
            val gameId = gameController.gameInfo.gameId
            if (!recorder.checkRecordFileExist(gameId)) {
                return false
            }
        }
        if (isDebugShown()) {
            return false
        }
        val isDebugOpen = DebugInfoHelper.isShowDebugInfo()
        if (isDebugOpen &&TestState.recordEvent) {
            return true
        }
        return false
    }

    override fun onCompleteGame() {
        super.onCompleteGame()
        // isSplashing is cleared after this upload, so onActivityDestroy does not upload the same
        // game again; this upload passes true while the destroy upload uses the default.
        if (gameController.isSplashing) {
            GameRecordUtil.uploadFile(gameController.gameInfo.gameId,true)
            gameController.isSplashing = false
        }
    }

    override fun onActivityPause() {
        super.onActivityPause()
        // Flushes buffered events to the record file while the activity is paused, using the same
        // condition under which recording started.
        if (shouldRecord()) {
            recorder.dataOutputStream?.flush()
        }
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        recorder.destroy()
        if (gameController.isSplashing) {
            GameRecordUtil.uploadFile(gameController.gameInfo.gameId)
        }
    }

}
