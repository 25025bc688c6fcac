/*
 * Runs one of many app-startup and housekeeping jobs chosen by id, so each job can be handed to a
 * thread pool or handler as a plain Runnable. Ids 8 and 12 only resubmit themselves to the global
 * pool as 9 and 13, moving that work off the caller's thread. Id 7 can block its thread for up to
 * 2.5 s. Any id without a branch, such as 0 or 15, posts ShowBoxRewardEvent.
 */
package com.minovex.game.mobile.widget.rank

import alarm.AlarmStore
import android.os.Handler
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventTracker
import com.minovex.game.mobile.utils.ImageLoader
import com.minovex.game.mobile.utils.LoginDataManager
import com.minovex.game.mobile.utils.PuzzleUtils
import com.minovex.game.mobile.utils.ThreadPools
import com.minovex.game.mobile.widget.IToast
import app.collection.DatabaseManager
import event.ShowBoxRewardEvent
import event.ShowGuideRewardEvent
import app.base.PrefsStore
import app.res.StringResources
import app.sound2.SoundManager
import app.config2.DailyTaskManager

class AppStartupTask(
    val id: Int
) : Runnable {

    private fun noOp() {}

    override fun run() {
        when (id) {
            4 -> EventTracker.traceContinue7daysActive()
            5 -> {
                val handler: Handler = MyApplication.mainHandler
                DatabaseManager.getInstance().initInitialListAndImage()
            }
            6 -> EventTracker.traceContinue7daysActive()
            7 -> {
                // Give the A/B test setup up to 2.5 s to finish before updating the daily tasks
                if (!GlobalState.abTestInited) {
                    try {
                        Thread.sleep(1000L)
                        // The second check after 1 s skips the extra 1.5 s once setup is done;
                        // after the sleeps the update runs whether or not setup finished.
                        if (!GlobalState.abTestInited) {
                            Thread.sleep(1500L)
                        }
                    } catch (exception: InterruptedException) {
                        exception.printStackTrace()
                    }
                }
                DailyTaskManager.checkAndUpdateDailyTask(false)
            }
            // Resubmits as id 9 so sound initialization runs on the global pool, not on the
            // calling thread.
            8 -> ThreadPools.getInstance().getGlobalThreadPool().execute(AppStartupTask(9))
            9 -> SoundManager.instance.init()
            10 -> DatabaseManager.getInstance().asyncInit()
            11 -> {
                try {
                    ImageLoader.clearCacheInAPPStart()
                    ImageLoader.clearCacheImageInAPPStart()
                    PuzzleUtils.fixStageException()
                    // Cache and stage cleanup run first; a stage that was ever played proves the
                    // game was entered, otherwise the stored preference decides, defaulting to
                    // false.
                    val everEntered = DatabaseManager.getInstance().getStageDao().getOnePlayedStage() != null
                    GlobalState.everEntryGame = everEntered
                    if (!everEntered) {
                        GlobalState.everEntryGame = PrefsStore.getBoolean("EVER_ENTER_GAME", false)
                    }
                } catch (exception: Exception) {
                    // Any failure in the steps above is treated as the game having been entered.
                    GlobalState.everEntryGame = true
                }
            }
            // Resubmits as id 13, which updates daily tasks with true on the pool.
            12 -> ThreadPools.getInstance().getGlobalThreadPool().execute(AppStartupTask(13))
            13 -> DailyTaskManager.checkAndUpdateDailyTask(true)
            14 -> org.greenrobot.eventbus.EventBus.getDefault().post(ShowGuideRewardEvent())
            20 -> Unit
            21 -> {
                AlarmStore.getInstance().updateRepeatAlarm()
                AlarmStore.getInstance().setAllAlarm()
            }
            22 -> AlarmStore.getInstance().removeAllAlarm()
            26 -> LoginDataManager.clearData()
            27 -> {
                DatabaseManager.getInstance().getStageDao().updateAllEntitiesUnlockState()
                DatabaseManager.getInstance().getCollectionDao().updateAllEntitiesNotUpload()
            }
            28 -> IToast.showShort(StringResources.pbn_toast_hint_comment_in_play_store)
            else -> org.greenrobot.eventbus.EventBus.getDefault().post(ShowBoxRewardEvent())
        }
    }
}
