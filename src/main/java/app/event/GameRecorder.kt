/*
 * Records a game's events to a per-game file through a queue that a background coroutine drains.
 * init opens the file on the IO dispatcher, queues a start or resume event, and then starts the
 * consumer and calls successCallback. Producers call appendEvent, and the consumer takes events
 * one at a time and writes each to dataOutputStream. Recording is enabled only while
 * dataOutputStream is non-null. Any failure closes the stream and sets gameController.recording to
 * false.
 */
package app.event

import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import log.Logger2 as LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.LinkedBlockingQueue

class GameRecorder {

    var dataOutputStream: DataOutputStream? = null
    /**
     * The queue is unbounded, so appendEvent never waits, while the consumer waits in take until
     * an event arrives.
     */
    private val eventQueue = LinkedBlockingQueue<GameEvent>()
    var job: Job? = null

    private fun initConsumeThread(activity: PuzzleNormalActivity) {
        if (!isEnable()) return
        job = activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                while (isActive) {
                    // take blocks the IO thread while the queue is empty, and isActive is checked
                    // only between events.
                    val event = eventQueue.take()
                    dataOutputStream?.let {
                        event.writeTo(it)
                    }
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                dataOutputStream?.close()
                dataOutputStream = null
                activity.gameController.recording = false
            }
        }
    }

    fun appendEvent(event: GameEvent) {
        if (!isEnable()) return
        LogUtil.e("GameRecorder11", "appendEvent $event")
        eventQueue.add(event)
    }

    fun checkRecordFileExist(gameId: String): Boolean {
        return GameRecordUtil.getRecordFile(gameId)
            .exists()
    }

    fun destroy() {
        job?.cancel()
        // Queues a no-op event, which can wake a consumer waiting in take so that it sees the
        // cancellation; it is queued only while the stream is still open.
        appendEvent(NoOpEvent())
        dataOutputStream?.flush()
        dataOutputStream?.close()
        dataOutputStream = null
    }

    fun init(
        gameId: String,
        isNew: Boolean,
        activity: PuzzleNormalActivity,
        successCallback: () -> Unit
    ) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (dataOutputStream != null) {
                    dataOutputStream?.close()
                    dataOutputStream = null
                }
                val dir = File(MyApplication.getInstance().filesDir, "game/record/")
                if (!dir.exists()) dir.mkdirs()
                val file = GameRecordUtil.getRecordFile(gameId)
                // A new game replaces any existing file. Otherwise the stream appends, so a
                // resumed session extends the same record.
                if (isNew) {
                    if (file.exists()) file.delete()
                    file.createNewFile()
                    try {
                        dataOutputStream = DataOutputStream(FileOutputStream(file))
                    } catch (e: Exception) {
                        dataOutputStream?.close()
                        dataOutputStream = null
                        throw e
                    }
                } else {
                    dataOutputStream = DataOutputStream(FileOutputStream(file, true))
                }
                val pieceMapping = activity.gameController.pieces.map {
                    it.getIndex(activity.gameController.gridWidth)
                }.toMutableList()
                GameEvent.THIS_GAME_START_TIME = System.currentTimeMillis()
                if (isNew) {
                    appendEvent(
                        GameStartEvent(
                            gridWidth = activity.gameController.gridWidth,
                            picId = activity.gameController.picId,
                            resource = activity.gameController.resourceInfo.resource,
                            rclIndexes = pieceMapping
                        )
                    )
                } else {
                    appendEvent(UserResumeEvent())
                }
                // The consumer starts only after the stream is open and the first event is queued,
                // because initConsumeThread returns early while isEnable is false.
                initConsumeThread(activity)
                successCallback.invoke()
            } catch (e: Exception) {
                dataOutputStream?.close()
                dataOutputStream = null
                activity.gameController.recording = false
            }
        }
    }

    fun isEnable(): Boolean = dataOutputStream != null
}
