package app.dispatch7

import android.widget.FrameLayout
import board.listener.BoardAnimListener
import com.chartboost.sdk.impl.dl_2
import com.chartboost.sdk.impl.kc_2
import com.chartboost.sdk.impl.lk_2
import com.inmobi.media.A0
import com.inmobi.media.F4
import com.inmobi.media.O8
import com.inmobi.media.S5
import com.inmobi.media.W1
import com.inmobi.media.Xn
import com.inmobi.media.gi_2
import com.inmobi.media.li_2
import com.inmobi.media.ro_2
import com.inmobi.media.z2_2
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.debug.DebugActivity
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.ListFileUtils as CacheFileUtil
import com.minovex.game.mobile.utils.LoginDataManager
import com.renlarix.sdk.omid.viewtree.ViewTreeInspector
import app.collection.DatabaseManager
import app.collection.StageCache
import gameplugin.GamePlugin
import app.task4.InviteFriendsTask
import log.Logger2 as Logger
import app.graphics2.LoadMoreListener
import player.VideoPlayer
import game.plugin.PeldaTixPlugin
import game.plugin.FirstGameRewardPlugin
import game.plugin.GuidePlugin
import game.plugin.NormalPuzzlePlugin
import report.CrashLogger
import sz.i_2
import app.resources.a_2

/**
 * @description:统一派发的task
 */
class DispatchRunnable(private val target: Any?, private val id: Int): Runnable {

    /**
     * The id picks the action and the type target is cast to. A target of the wrong type throws
     * ClassCastException, and any id above 28 takes the else branch.
     */
    override fun run() {
        when (id) {
            0 -> {
                (target as GamAdWrapper).let {
                    // Any Throwable from execute is logged, not rethrown, so it doesn't escape
                    // run.
                    try {
                        it.execute()
                    } catch (e: Throwable) {
                        CrashLogger.w(e)
                    }
                }
            }

            1 -> {
                (target as VideoPlayer.OnPreparedListener).onPrepared()
            }

            2 -> {
                target as DebugActivity.ImportLibraryRunnable
                // Unchecked cast of the cached list; a null entry fails at the !! below.
                val pastPics =
                    CacheFileUtil.readFromFile(
                        target.activity.applicationContext,
                        "LIBRARY"
                    ) as ArrayList<PuzzlePreviewBean?>
                val unFinishedList: MutableList<String?> = ArrayList<String?>()
                for (picInfo in pastPics) {
                    // Only PAINT entries are inserted and marked finished and played.
                    if ("PAINT" != picInfo!!.type) {
                        continue
                    }
                    val picId = picInfo.id
                    unFinishedList.add(picId)
                    GlobalState.currentFinishIds.add(picId)
                    GlobalState.currentPlayedIds.add(picId)
                    LoginDataManager.insertGame(
                        picInfo.id, picInfo.resource, picInfo.thumbnail, picInfo.mode,
                        System.currentTimeMillis() / 1000, picInfo.collection_id,
                        picInfo.categories, picInfo.major_content_tags,
                        false, true, true, picInfo.data_source
                    )
                }
                // Counts every cached entry, including those skipped above, so with 5 entries of
                // which 3 are PAINT the count rises by 5.
                GlobalState.everFinishCount += pastPics.size
                // Clears the stage cache only after every game is inserted.
                StageCache.debugClear()
                MyApplication.mainHandler.post(DebugActivity.ImportLibraryRunnable.StatusUpdateRunnable())
            }

            3 -> {
                target as DebugActivity.DeletePicsClickListener
                val finishedList: MutableList<StageBasicEntity?> =
                        DatabaseManager.getInstance().stageDao.allFinishedStage
                // Each finished stage is reloaded by picId, reset to unplayed with no content, and
                // written back; a null entry fails at the !!.
                for (stage in finishedList) {
                    val newStage: StageEntity =
                            DatabaseManager.getInstance().stageDao.getStage(stage!!.picId)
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
                MyApplication.mainHandler.post(DebugActivity.DeletePicsClickListener.DeletePicsRunnable())
            }

            4 -> {
                (target as PeldaTixPlugin).showPeldaTix()
            }

            5 -> {
                val plugin = target as NormalPuzzlePlugin
                // Every plugin that is a BoardAnimListener is told the start animation finished
                // before the enter animation begins.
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
                    try {
                        // Exceptions are printed and dropped, so a failed guide step doesn't stop
                        // run.
                        it.showGuide(it.guideStep)
                    } catch (ignore: Exception) {
                        ignore.printStackTrace()
                    }
                }
            }

            8 -> { //invite friends
                val task = target as InviteFriendsTask
                // Does nothing if no close callback is set.
                task.closeCallback?.callback(true)
            }

            9 -> {
                val endCardView = target as io.bidmachine.media3.ui.b_2
                endCardView.d(false)
            }

            10 -> {
                val adView = target as io.bidmachine.media3.ui.c
                adView.i()
            }

            11 -> {
                (target as io.bidmachine.media3.ui.d).invalidate()
            }

            12 -> {
                com.chartboost.sdk.impl.d.a(target as com.chartboost.sdk.impl.d)
            }

            13 -> {
                dl_2.k(target as dl_2)
            }

            14 -> {
                kc_2.a(target as kc_2)
            }

            15 -> {
                lk_2.a(target as lk_2)
            }

            16 -> {
                A0.a(target as A0)
            }

            17 -> {
                F4.a(target as F4)
            }

            18 -> {
                O8.a(target as S5)
            }

            19 -> {
                W1.a(target as W1)
            }

            20 -> {
                Xn.c(target as Xn)
            }

            21 -> {
                gi_2.a(target as gi_2)
            }

            22 -> {
                li_2.a(target as li_2)
            }

            23 -> {
                ro_2.a(target as ro_2)
            }

            24 -> {
                z2_2.a(target as z2_2)
            }

            25 -> { // gamePlugin
                val mainView = target as FrameLayout
                val m = GamePlugin.Companion
                val location = IntArray(2)
                val windowLoc = IntArray(2)
                mainView.getLocationOnScreen(location)
                mainView.getLocationInWindow(windowLoc)
                // Vertical offset of the window on screen: with the view at screen y 72 and window
                // y 0, the delta is 72.
                GlobalState.screenWindowDelta = location[1] - windowLoc[1]
                Logger.e("afsdfsd", "screenWindowDelta=${GlobalState.screenWindowDelta}")
            }
            26 -> {
                val loadMoreListener = target as LoadMoreListener
                loadMoreListener.doLoadMore()
            }
            27 -> {
                ViewTreeInspector.a(target as ViewTreeInspector)
            }
            28 -> {
                val codecCallback = target as io.bidmachine.media3.exoplayer.mediacodec.b_2
                synchronized(codecCallback.a) {
                    // Nothing happens while m is set; the decrement runs under lock a.
                    if (!codecCallback.m) {
                        // Once l drops to 0, a() runs; if it goes below 0, an
                        // IllegalStateException is stored in n instead.
                        codecCallback.l--
                        if (codecCallback.l <= 0) {
                            if (codecCallback.l < 0) {
                                val exception = IllegalStateException()
                                synchronized(codecCallback.a) { codecCallback.n = exception }
                            } else {
                                codecCallback.a()
                            }
                        }
                    }
                }
            }
            else -> {
                val controls = target as u10.c
                val browserControlsEventsListener: u10.d? = controls.k
                // Without a listener the buttons keep their current backgrounds.
                if (browserControlsEventsListener == null) {
                    i_2.error(
                        "c",
                        "updateNavigationButtonsState: Unable to update state. browserControlsEventsListener is null"
                    )
                    return
                }
                // Each button gets the active or inactive image depending on whether the listener
                // can navigate that way.
                if (browserControlsEventsListener.canGoBack()) {
                    controls.c.setBackgroundResource(a_2.prebid_ic_back_active)
                } else {
                    controls.c.setBackgroundResource(a_2.prebid_ic_back_inactive)
                }
                if (controls.k.canGoForward()) {
                    controls.e.setBackgroundResource(a_2.prebid_ic_forth_active)
                } else {
                    controls.e.setBackgroundResource(a_2.prebid_ic_forth_inactive)
                }
            }
        }
    }
}
