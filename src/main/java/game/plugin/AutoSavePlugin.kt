/*
 * Keeps puzzle progress saved while the activity runs. Each resume stamps a start time and starts
 * a coroutine that, every 30 seconds, calls counterGameOpTime, saves when no checked piece is
 * animating and game over is not yet handled, then runs the offline check. onUIShow marks the UI
 * as shown and saves step games at once. Pause saves only after the UI was shown, calls
 * counterGameOpTime and cancels the loop. Lock events raise a lock counter.
 */
package game.plugin

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.config2.DailyTaskManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import com.minovex.game.mobile.utils.OfflineUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import log.Logger2

open class AutoSavePlugin(val activity: JigsawPuzzleActivityInterface) : BasePlugin(activity) {
    val gameController = activity.gameController
    private val unSolidLayout: FrameLayout = activity.ownBinding.unSolidLayout
    /**
     * Gates the pause-time save, so a pause before onUIShow saves nothing.
     */
    private var uiShown = false
    /**
     * Reassigned on every resume; pause checks isInitialized so cancel is skipped when no resume
     * has assigned it.
     */
    lateinit var job: Job

    override fun onActivityResume() {
        super.onActivityResume()
        // Stores the current wall-clock milliseconds in elapsedTime on each resume.
        gameController.gameInfo.elapsedTime = System.currentTimeMillis()

        // Launched lazily in the lifecycle scope and started explicitly below; pause cancels the
        // job, which ends the loop at its next suspension.
        job = activity.lifecycleScope.launch(start = CoroutineStart.LAZY) {
            if(!isActive) return@launch
            while (true) {
                // The first tick comes 30 s after resume, so a pause within 30 s cancels the loop
                // with no periodic save.
                delay(30000)
                if (isActive) {
                    gameController.counterGameOpTime()
                    if (DebugInfoHelper.isShowDebugInfo()) {
                        Logger2.e("counterGameOpTime", gameController.gameInfo.costTime)
                    }

                    // If any piece in checkPieces is animating, this tick's save is skipped and
                    // the next chance is 30 s later.
                    var noAnim = true
                    for (piece in gameController.checkPieces) {
                        if (piece.isAnimating) {
                            noAnim = false
                            break
                        }
                    }
                    if (noAnim && !gameController.gameInfo.gameOverHandled) {
                        gameController.save(unSolidLayout, false)
                    }
                    //检查是否离线
                    OfflineUtils.checkOffline(activity)
                }
                //下次定时器检测
                if(!isActive) return@launch
            }
        }
        job.start()
    }

    /**
     * 锁住记录加1
     */
    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        gameController.gameInfo.lockTimes ++
    }

    override fun onUIShow() {
        super.onUIShow()
        uiShown = true
        //游戏开始标记进度
        if (gameController.isStepGame) {
            try {
                gameController.save(activity.ownBinding.unSolidLayout, false)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        //记录当前日常任务
        DailyTaskManager.recordCurrentDailyEntityWhenEnterGame()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        if (uiShown) {
            try {
                // Errors while saving are sent to Crashlytics so pause still reaches the time
                // count and the job cancel.
                if (!gameController.gameInfo.gameOverHandled) gameController.save(unSolidLayout, false)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        gameController.counterGameOpTime()
        if(this::job.isInitialized) job.cancel()
    }
}
