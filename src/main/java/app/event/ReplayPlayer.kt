/*
 * Replays a recorded game file on the puzzle screen. The constructor overlays a control layout and
 * starts an IO coroutine that reads event batches from the file into a bounded queue, ending with
 * a NoOpEvent marker. startPlayback then takes events on the main thread, waits the recorded gap
 * between two events scaled by playbackSpeed, and applies each one to the activity. The speed
 * buttons set playbackSpeed and the next-frame button sets skipFrame; the playback loop reads both
 * between events.
 */
package app.event

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.DebugRecordControlBinding
import app.graphics2.setCustomClickListener
import log.Logger2
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.widget.IToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import java.io.DataInputStream
import java.io.File
import java.util.concurrent.ArrayBlockingQueue

class ReplayPlayer(file: File, val puzzleNormalActivity: PuzzleNormalActivity) {
    private val scope = CoroutineScope(Dispatchers.Main)
    var playbackSpeed = 1f // 默认速度1x
    /**
     * put blocks the loader once 15000 events are waiting, until playback takes some.
     */
    val bufferQueue = ArrayBlockingQueue<GameEvent>(15000)
    /**
     * Adds up the recorded seconds played so far; its observer does nothing.
     */
    private val progressLiveData = MutableLiveData<Float>(0f)
    private val recordStream = DataInputStream(file.inputStream())
    private val binding: DebugRecordControlBinding
    lateinit var touchView: View
    var skipFrame: Boolean = false
    private var lastTimeStamp: Int = 0

    init {
        val gameController = puzzleNormalActivity.gameController
        puzzleNormalActivity.mainRoutinePlugin
        val gridWidth = gameController.gridWidth
        binding = DebugRecordControlBinding.inflate(
            puzzleNormalActivity.layoutInflater
        )
        // -1 for width and height is MATCH_PARENT, so the controls cover the whole root.
        puzzleNormalActivity.binding.root.addView(binding.root, -1, -1)
        touchView = binding.touchView

        // Speed moves in 0.5 steps within 0.5 to 5.0, e.g. 4.5 goes to 5.0 and then stays there.
        binding.speedUpBtn.setCustomClickListener(click = {
            if (playbackSpeed < 5.0f) {
                setPlaySpeed(playbackSpeed + 0.5f)
            }
        })
        binding.speedDownBtn.setCustomClickListener(click = {
            if (playbackSpeed > 0.5f) {
                setPlaySpeed(playbackSpeed - 0.5f)
            }
        })
        binding.nextFrameBtn.setCustomClickListener(click = {
            skipFrame = true
        })
        progressLiveData.observe(puzzleNormalActivity) {
        }

        //loadRecord
        puzzleNormalActivity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                var count = 0
                while (isActive) {
                    val list = GameRecordUtil.getRecordList(recordStream, lastTimeStamp)
                    Logger2.e("yangaaswdv1", "list = listsize ${list.size}")
                    // An empty batch means the stream has no more events and ends loading.
                    if (list.isEmpty()) {
                        break
                    }
                    lastTimeStamp = list.last().timeStamp
                    for (event in list) {
                        Logger2.e("yangaaswdv", "put event = ${event.javaClass} ${count++}")
                        bufferQueue.put(event)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs after an error too, so a playback loop blocked in take still gets the
                // marker and stops.
                bufferQueue.put(NoOpEvent())
                runCatching { recordStream.close() }
            }
        }
    }


    fun setPlaySpeed(newSpeed: Float) {
        playbackSpeed = newSpeed
    }

    /**
     * Waits in 10 ms steps, so the time rounds up, e.g. ms = 25 waits 30 ms; it returns early on
     * cancellation or when skipFrame is set.
     */
    suspend fun smartDelay(ms: Long, scope: CoroutineScope) {
        var elapsed = 0L
        val interval = 10L

        while (elapsed < ms) {
            if (!scope.isActive) return // 检测协程是否被取消

            if (skipFrame) {
                return
            }

            delay(interval)
            elapsed += interval
        }
    }

    private var currentJob: Job? = null
    fun startPlayback() {
        binding.gameEndTv.visibility = View.GONE
        // Cancels an earlier loop so two loops never take from the same queue; events already
        // taken are not played again.
        currentJob?.cancel()
        currentJob = puzzleNormalActivity.lifecycleScope.launch {
            delay(1000)

            var last: GameEvent? = null
            while (isActive) {
                // The blocking take runs off the main thread, and runInterruptible lets cancel
                // interrupt it.
                val event = runInterruptible(Dispatchers.IO) { bufferQueue.take() }
                Logger2.e("yangaaswdv", "get event = ${event.javaClass}")
                if (event is NoOpEvent) {
                    break
                }
                // Time stamps are treated as milliseconds, e.g. 1000 then 3000 at speed 2.0 gives
                // a 1000 ms wait; the first event has no wait.
                val delay = last?.run { ((event.timeStamp - timeStamp) / playbackSpeed).toLong() }
                    ?: 0L
                // Cleared before each wait, so one press cuts only the next wait.
                skipFrame = false
                smartDelay(delay, this)
                last?.let {
                    val interval = (event.timeStamp - it.timeStamp) / 1000f
                    // Progress grows by the unscaled gap, e.g. 2000 ms adds 2.0 seconds at any
                    // speed.
                    progressLiveData.value = progressLiveData.value!! + interval
                }

                println("播放事件: ${event.javaClass.simpleName} 当前时间:${System.currentTimeMillis()}")
                event.handleEvent(puzzleNormalActivity)
                last = event
            }

            binding.gameEndTv.visibility = View.VISIBLE
            IToast.showLong("播放结束！")
        }
    }

    /**
     * Stops only the playback loop; the loader keeps filling the queue.
     */
    fun stopPlayback() {
        currentJob?.cancel()
    }
}
