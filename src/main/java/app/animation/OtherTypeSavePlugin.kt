/*
 * Saves a game's progress in the background while its activity runs. Pause, completion and a
 * 30-second timer all funnel into save, which calls the overridable realSave on an IO coroutine.
 * Subclasses implement realSave and can use saveToDb to write piece counts into the stage record.
 * The timer job is created in onActivityCreate, started in onActivityResume and cancelled on pause
 * or completion.
 */
package app.animation

import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.func.game.journey.JourneyOtherTypeActivityInterface
import com.minovex.game.mobile.utils.OfflineUtils
import app.config2.DailyTaskManager
import app.collection.DatabaseManager
import game.plugin.GameActivityObserver
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 所有游戏通用的保存逻辑
 *
 * */
open class OtherTypeSavePlugin(
    val journeyOtherTypeActivity: JourneyOtherTypeActivityInterface,
) :
    GameActivityObserver(journeyOtherTypeActivity) {

    open fun realSave(basicInfo: GameBasicInfo) {

    }


    /**
     * Loads the stage for picId, overwrites it with the controller's time and piece counts, and
     * inserts it back. Example: 20 pieces with 20 not free marks it completed; with no pieces, 0
     * equals 0 and it is also marked completed. isCompleted is only ever set here, never cleared.
     */
    fun saveToDb(
        activity: JourneyOtherTypeActivityInterface,
        basicInfo: GameBasicInfo,
        gameContent: String,
    ) {
        val stage: StageEntity = DatabaseManager.getInstance().stageDao.getStage(basicInfo.picId)
        stage.picId = basicInfo.picId
        stage.gameId = basicInfo.gameId
        stage.gameContent = gameContent
        stage.costTime = activity.gameController.costTime.toInt()
        stage.has_played = true
        stage.allCount = activity.gameController.checkPieces.size
        stage.filledCount = activity.gameController.checkPieces.count { it.isFree.not() }
        stage.lastEditTime = System.currentTimeMillis()
        if (stage.filledCount == stage.allCount) {
            stage.isCompleted = true
        }
        DatabaseManager.getInstance().stageDao.insert(stage)
    }

    lateinit var job: Job

    /**
     * Does nothing until the game is created. realSave runs on GlobalScope, so it is not cancelled
     * with the activity's lifecycle scope, and its exceptions are only printed.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun save() {
        if (!journeyOtherTypeActivity.gameController.isGameCreate) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                realSave(journeyOtherTypeActivity.gameController.basicInfo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun initTimeJob() {
        // Created lazily, so the first save happens 30 seconds after job.start() in
        // onActivityResume, then every 30 seconds while active.
        job = journeyOtherTypeActivity.lifecycleScope.launch(start = CoroutineStart.LAZY, block = {
            if (!this.isActive) {
                return@launch
            }
            delay(1000 * 30)
            while (true) {
                if (isActive) {
                    journeyOtherTypeActivity.gameController.counterGameOpTime()
                    save()
                }
                OfflineUtils.checkOffline(journeyOtherTypeActivity)
                if (!isActive) {
                    return@launch
                }

                delay(1000 * 30)
            }
        })

    }

    override fun onActivityCreate() {
        super.onActivityCreate()
        initTimeJob()
    }

    override fun onActivityPause() {
        super.onActivityPause()
        val gameActivity = journeyOtherTypeActivity
        if (gameActivity.gameController.isGameCreate && !gameActivity.gameController.isCompleted) {
            try {
                save()
            } catch (e: Exception) {
            }
        }
        gameActivity.gameController.counterGameOpTime()

        if (this::job.isInitialized) {
            job.cancel()
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // job is read without an isInitialized check, so onActivityCreate must run first. A
        // cancelled job is rebuilt only for unfinished games, and start() has no effect on a job
        // that has already started or been cancelled.
        if (job.isCancelled && !journeyOtherTypeActivity.gameController.isCompleted) {
            initTimeJob()
        }
        job.start()
        journeyOtherTypeActivity.gameController.lastSaveTime = System.currentTimeMillis()
    }

    /**
     * Cancels the timer so no further periodic saves follow the final one.
     */
    override fun onCompleteGame() {
        super.onCompleteGame()
        GlobalState.everFinishCount++
        GlobalState.everEntryGame = true
        journeyOtherTypeActivity.gameController.counterGameOpTime()
        if (this::job.isInitialized) {
            job.cancel()
        }
        save()
    }

    override fun onUIShow() {
        super.onUIShow()
        DailyTaskManager.recordCurrentDailyEntityWhenEnterGame()
    }


}
