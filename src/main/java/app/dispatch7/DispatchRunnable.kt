/*
 * A Runnable that uses an integer id to choose one of several actions on an untyped target. The
 * actions are: importing a cached library list into the game records, resetting every finished
 * stage, starting plugin UI steps, notifying listeners, and measuring a view's offset. Cases 2 and
 * 3 do their data work on whichever thread runs this Runnable. They change GlobalState and
 * StageCache, then post a follow-up runnable to MyApplication.mainHandler so the UI update runs on
 * the main thread after the data is written.
 */
package app.dispatch7

import android.widget.FrameLayout
import board.listener.BoardAnimListener
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.debug.DebugActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.LoginDataManager
import app.collection.DatabaseManager
import app.collection.StageCache
import gameplugin.GamePlugin
import app.task4.InviteFriendsTask
import log.Logger2 as Logger
import app.graphics2.LoadMoreListener
import game.plugin.PeldaTixPlugin
import game.plugin.FirstGameRewardPlugin
import game.plugin.GuidePlugin
import game.plugin.NormalPuzzlePlugin

/**
 * @description:统一派发的task
 */
class DispatchRunnable(private val target: Any?, private val id: Int): Runnable {

    /**
     * The id picks the action and the type target is cast to. A target of the wrong type throws
     * ClassCastException, and any other id does nothing.
     */
    override fun run() {
        when (id) {
            2 -> {
                target as DebugActivity.ImportLibraryRunnable
                // The read result is cast straight to a non-null ArrayList, so a null result
                // throws here instead of giving an empty loop.
                val pastPics =
                    CacheFileUtil.readFromFile(
                        target.activity.applicationContext,
                        "LIBRARY"
                    ) as ArrayList<PuzzlePreviewBean?>
                val unFinishedList: MutableList<String?> = ArrayList<String?>()
                for (picInfo in pastPics) {
                    // Entries whose type is not PAINT are skipped, and a null entry throws because
                    // of the `!!`.
                    if ("PAINT" != picInfo!!.type) {
                        continue
                    }
                    val picId = picInfo.id
                    unFinishedList.add(picId)
                    // Each PAINT id goes into both GlobalState sets as well as the local list that
                    // is counted after the loop.
                    GlobalState.currentFinishIds.add(picId)
                    GlobalState.currentPlayedIds.add(picId)
                    // The timestamp is in seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
                    LoginDataManager.insertGame(
                        picInfo.id, picInfo.resource, picInfo.thumbnail, picInfo.mode,
                        System.currentTimeMillis() / 1000, picInfo.collection_id,
                        picInfo.categories, picInfo.major_content_tags,
                        false, true, true, picInfo.data_source
                    )
                }
                // Counts only the PAINT entries inserted above, so with 5 entries of
                // which 3 are PAINT the count rises by 3.
                GlobalState.everFinishCount += unFinishedList.size
                // The cache is cleared only after all inserts, and only then is the status update
                // posted to the main thread.
                StageCache.debugClear()
                MyApplication.mainHandler.post(DebugActivity.ImportLibraryRunnable.StatusUpdateRunnable())
            }

            3 -> {
                target as DebugActivity.DeletePicsClickListener
                // Every finished stage is loaded, and each one's full StageEntity is then fetched
                // by picId.
                val finishedList: MutableList<StageBasicEntity?> =
                        DatabaseManager.getInstance().stageDao.allFinishedStage
                for (stage in finishedList) {
                    val newStage: StageEntity =
                            DatabaseManager.getInstance().stageDao.getStage(stage!!.picId)
                    // The progress fields are zeroed and gameContent is dropped, then the same
                    // entity is written back through insert, with no new record built.
                    newStage.picId = stage.picId
                    newStage.has_played = false
                    newStage.isEverCompleted = false
                    newStage.filledCount = 0
                    newStage.sideLength = 0
                    newStage.isCompleted = false
                    newStage.loginState = 2
                    newStage.gameContent = null
                    DatabaseManager.getInstance().stageDao.insert(newStage)
                }
                StageCache.debugClear()
                // This post runs only after every stage in the list has been rewritten.
                MyApplication.mainHandler.post(DebugActivity.DeletePicsClickListener.DeletePicsRunnable())
            }

            4 -> {
                (target as PeldaTixPlugin).showPeldaTix()
            }

            5 -> {
                val plugin = target as NormalPuzzlePlugin
                // Every plugin of the activity that implements BoardAnimListener gets
                // onStartAnimFinished before startEnterAnim runs on this plugin.
                for (plugin1 in plugin.activity.pluginList) {
                    if (plugin1 is BoardAnimListener) {
                        plugin1.onStartAnimFinished()
                    }
                }
                plugin.startEnterAnim()
            }

            6 -> {
                (target as FirstGameRewardPlugin).rewardHint()
            }

            7 -> { //guide
                (target as GuidePlugin).let {
                    // An exception from showGuide is caught and printed, so it does not leave run.
                    try {
                        it.showGuide(it.guideStep)
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                }
            }

            8 -> { //invite friends
                val task = target as InviteFriendsTask
                // When closeCallback is null nothing is called. Otherwise it gets true.
                task.closeCallback?.callback(true)
            }

            25 -> { // gamePlugin
                val mainView = target as FrameLayout
                val m = GamePlugin.Companion
                val location = IntArray(2)
                val windowLoc = IntArray(2)
                mainView.getLocationOnScreen(location)
                mainView.getLocationInWindow(windowLoc)
                // The vertical gap between the view's screen and window positions, e.g. screen y
                // 80 and window y 0 give 80.
                GlobalState.screenWindowDelta = location[1] - windowLoc[1]
                Logger.e("afsdfsd", "screenWindowDelta=${GlobalState.screenWindowDelta}")
            }
            26 -> {
                val loadMoreListener = target as LoadMoreListener
                loadMoreListener.doLoadMore()
            }
        }
    }
}
