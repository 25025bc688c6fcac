/*
 * Starts a puzzle game from stored stage data and records how it was entered. onEnterGame reads
 * the saved stage and the preview's play config, then sends the player to the difficulty screen or
 * to a block, circle or sort launcher. The two enterGame functions update and save the stage row
 * on the IO dispatcher and build a PuzzleGame through initGameController, which publishes it in
 * GameSession. They then check on the main thread that a controller exists and that no other
 * puzzle page is on top before reporting events, navigating and calling finishCallback.
 * currentEnterGameType and gameFrom are shared top-level state that both entry paths write just
 * before navigation.
 */
package com.minovex.game.mobile.utils

import app.dialog.action.TypedDispatcher
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.base.StringUtils
import app.collection.DatabaseManager
import app.collection.StageCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.bean.EnterGameType
import com.minovex.game.mobile.bean.GameType
import com.minovex.game.mobile.data.entity.StageBasicEntity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseActivity
import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import app.dailytask.EnterGameLoader
import app.dailytask.LoadingResultHandler
import app.dailytask.StageResultDialog
import app.res.ActivityTracker
import app.difficulty.DailyFirstRoundRewardInfo
import app.difficulty.DailyRewardInfo
import app.difficulty.Difficulty
import app.effect.TopBarLayout
import app.graphics2.toJsonString
import app.grid.DeviceInfo2
import app.grid.GameSession
import app.grid.PuzzleBoard
import app.grid.PuzzleGame
import app.grid.SolutionSize
import app.journey.JourneyManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger2 as AppLogger
import java.util.UUID

/**
 * Holds the enterGameType of the most recent entry, written on the main thread by both enter
 * functions after all abort checks pass.
 */
var currentEnterGameType: Int = 0

/**
 * Set to "FROM_NORMAL" only when enterGameType is in the listed normal or banner group; no other
 * value is assigned here.
 */
var gameFrom = ""

/**
 * Builds a PuzzleGame for the stage and stores it in GameSession when its pieces load, or stores
 * null when they do not. It returns true in both cases, so callers learn the outcome by reading
 * the session controller. The picture resolution depends on side length, window width and device
 * RAM.
 */
private fun initGameController(playTime: Long, baseActivity: BaseActivity, stageBasicEntity: StageEntity, newGame: Boolean, gameType : Int, jounryPlayInfo: JourneyPlayInfo?, extraGems: Int = 0): Boolean {
    val gameController = PuzzleGame(gameType)

    gameController.playTime = playTime
    // A null moduleTypeId becomes an empty string.
    gameController.pendingPicId = stageBasicEntity?.moduleTypeId ?: ""

    // This width only picks the picture resolution; the width kept in gameInfo comes from the
    // decor view below.
    val screenWidth = ScreenUtils.getWindowWidthForGameSolution(baseActivity)

    if (newGame) {
        try {
            // Only a new game takes the current decor view width; a resumed game keeps the width
            // it already holds, which the resolution adaptation at the end uses.
            gameController.gameInfo.screenWidth = baseActivity.window.decorView.width
        } catch (e: Exception) {
            // the screen width stays unchanged
        }
    }

    // Starts the timer for the split-time event, which covers the top bar, the resolution choice
    // and the piece load.
    val splitStartTime = System.currentTimeMillis()

    gameController.topBarHeight = TopBarLayout.getTopBarVisibleHeight(MyApplication.getInstance()).toInt()

    val totalRam = DeviceInfo2.getInstance().totalRam
    // A device counts as low-RAM when totalRam is 3072 or less, which only matters for boards
    // wider than 8.
    val lowRam = totalRam <= 3 * 1024
    val side = stageBasicEntity.sideLength
    var solutionSize = SolutionSize.SOLUTION_1440

    // Boards of side 4 or less always use 1440. For example, side 5 at width 1200 gives 1920 and
    // at width 1000 gives 960. Side 7 at width 1200 stays at 1440, because 1920 needs a width
    // above 1440.
    if (side > 4) {
        if (side <= 5) {
            solutionSize = SolutionSize.SOLUTION_960

            if (screenWidth > 1080) {
                solutionSize = SolutionSize.SOLUTION_1920
            }
        } else if (side <= 8) {
            if (screenWidth > 1080) {
                if (screenWidth > 1440) {
                    solutionSize = SolutionSize.SOLUTION_1920
                }
            } else {
                solutionSize = SolutionSize.SOLUTION_960
            }
        } else if (side <= 10) {
            // For side 9 or 10, 1920 needs a width above 1080. On a low-RAM device it also needs a
            // width above 1200, so width 1150 with low RAM stays at 1440.
            if (screenWidth > 1080 && (!lowRam || screenWidth > 1200)) {
                solutionSize = SolutionSize.SOLUTION_1920
            }
        } else if (side <= 12) {
            if (screenWidth > 900 && (!lowRam || screenWidth > 1200)) {
                solutionSize = SolutionSize.SOLUTION_1920
            }
        } else if (side <= 15) {
            // Wider boards accept 1920 at smaller widths: above 810 for sides 13 to 15, above 720
            // for larger ones, with higher limits on low-RAM devices.
            if (screenWidth > 810 && (!lowRam || screenWidth > 1080)) {
                solutionSize = SolutionSize.SOLUTION_1920
            }
        } else {
            if (screenWidth > 720 && (!lowRam || screenWidth > 900)) {
                solutionSize = SolutionSize.SOLUTION_1920
            }
        }
    }

    val piecesLoaded = gameController.setPicFromAsset(
        baseActivity, stageBasicEntity, newGame, solutionSize, gameType,false
    )

    if (piecesLoaded) {
        // The controller is published only after its pieces are loaded, and the main-thread checks
        // in the callers rely on that.
        GameSession.getInstance().setGameController(gameController)

        if (GameType.isBlockType(gameType)) {
            // Restores block groupings from the journey config. Each cell of a block maps to its
            // own copy of the block's cell set. The first cell of each block is marked as
            // appeared, in shuffled block order.
            if(jounryPlayInfo != null && jounryPlayInfo.blocks.isNotEmpty()){
                val joinMap = gameController.joinMap

                jounryPlayInfo.blocks.shuffled().forEach { block ->
                    block.forEach {
                        joinMap[it] = block.toHashSet()
                    }
                    gameController.gameInfo.appearedRclIndexes.add(block[0])
                }
            }
        }
        // The second flag is false here and true in the failure branch, so the event tells a
        // failed load from a successful one.
        EventUtil.sendGameSplitTime(false, false, (System.currentTimeMillis() - splitStartTime), stageBasicEntity.sideLength)
    } else {
        GameSession.getInstance().setGameController(null)

        EventUtil.sendGameSplitTime(false, true, (System.currentTimeMillis() - splitStartTime), stageBasicEntity.sideLength)
    }

    // Runs only when a controller was published, so nothing is adapted after a failed load.
    GameSession.getInstance().getGameController<PuzzleGame>()?.apply {
        adaptPuzzleInfoWhenScreenResolutionChanged(gameInfo.screenWidth, baseActivity)
    }

    return true
}

/**
 * Prepares the stage row and controller off the main thread, then opens the puzzle activity. The
 * block journey activity is used for block game types. finishCallback receives false when no
 * controller was built or another puzzle page is already on top, and true once navigation steps
 * have run.
 */
fun enterGameByCommonLoading(
    hasPuzzleActivityOnTop: Boolean,
    activity: BaseActivity,
    finish: Boolean,
    entity: StageBasicEntity,
    isNewGame: Boolean,
    enterGameType: Int,
    jounryPlayInfo: JourneyPlayInfo?,
    finishCallback: (Boolean)->Unit
) =
    run {
        AppLogger.e(
            "dsagew",
            "isNewGame = $isNewGame enterGameType = $enterGameType jounryPlayInfo =${if(jounryPlayInfo != null) jounryPlayInfo.toJsonString() else null }"
        )

        // Entry info is recorded synchronously, before the background work starts.
        GameSession.getInstance().gameEntryInfo.setInfo(
            entity.picId,
            entity.sideLength
        )

        val startTime = System.currentTimeMillis()

        activity.lifecycleScope.launch(Dispatchers.IO) {
            // Evicts any cached copy of this stage before it is reloaded and rewritten.
            StageCache.removeById(entity.picId)

            // A StageEntity argument is used as is; any other entity type is reloaded from the
            // database by picId.
            val stageEntity: StageEntity =
                if (entity is StageEntity) entity else DatabaseManager.getInstance().stageDao.getStage(entity.picId)!!

            // Measured before lastEditTime is overwritten; reversing the two lines would make the
            // play time passed to initGameController about zero.
            val sinceLastEdit = System.currentTimeMillis() - stageEntity.lastEditTime
            stageEntity.lastEditTime = System.currentTimeMillis()
            stageEntity.isCompleted = false

            // A resumed game keeps its gameId and gets a new one only when none is stored.
            if (isNewGame) {
                stageEntity.gameId = UUID.randomUUID().toString()
            } else {
                if (StringUtils.isEmpty(entity.gameId)) {
                    stageEntity.gameId = UUID.randomUUID().toString()
                }
            }

            if (jounryPlayInfo != null) {
                // Type 112 is the value that onEnterGame maps back to "BLOCK_PIECE". The stored
                // JSON config is what onEnterGame reads again for an unfinished stage.
                stageEntity.gameType = 112
                stageEntity.gameConfig = jounryPlayInfo.toJsonString()
            }

            stageEntity.has_played = true
            // The row is saved as played before the controller is built, so it stays marked played
            // even if the piece load fails.
            DatabaseManager.getInstance().stageDao.insert(stageEntity)

            // retry as a new game when the saved progress cannot be restored
            try {
                initGameController(
                    sinceLastEdit,
                    activity,
                    stageEntity,
                    isNewGame,
                    stageEntity.gameType,
                    jounryPlayInfo)
            }catch (e: IndexOutOfBoundsException){
                initGameController(
                    sinceLastEdit,
                    activity,
                    stageEntity,
                    true,
                    stageEntity.gameType,
                    jounryPlayInfo
                )
            }

            // When isShowLoading is false, the stage is saved and the controller built, but there
            // is no navigation and no callback.
            if (!isShowLoading) {
                return@launch
            }

            // A difficulty screen closed with back stops here, before any main-thread work.
            if (activity is DifficultyChooseActivity && activity.isDestroyedByPressBack()) {
                return@launch
            }

            // Launched as a child of the IO coroutine, so it is cancelled with the activity's
            // lifecycle scope.
            launch(Dispatchers.Main) {
                if (GameSession.getInstance().getGameController<PuzzleGame>() == null) {
                    finishCallback.invoke(false)
                    return@launch
                }

                // The caller states whether a puzzle page is expected on top. An unexpected one
                // aborts the entry and reports a "multi game page" init error.
                if (!hasPuzzleActivityOnTop &&
                    ActivityTracker.getInstance().isPuzzleActivityOnTop()
                ) {
                    finishCallback.invoke(false)
                    EventReporter.sendEventGameInitError(PuzzleBoard(), "multi game page")
                    return@launch
                }

                GameSession.getInstance().getGameController<PuzzleGame>().apply {
                    gameInfo.gameId = stageEntity.gameId
                }

                val e = System.currentTimeMillis() - startTime
                val e1 = System.currentTimeMillis() - startTime
                EventUtil.sendAccessibleDetail(e.toInt(), e1.toInt())

                if (MyApplication.hasPuzzleActivityInStack()) {
                    EventUtil.sendMultiPuzzleActivityException()
                }

                val clz =
                    if (GameType.isBlockType(stageEntity.gameType)) PuzzleNormalJourneyActivity::class.java
                    else PuzzleNormalActivity::class.java
                val intent = Intent(activity, clz)

                intent.putExtra("pic_id", stageEntity.picId)

                // Recorded before the type filter, so types outside the list still update it
                // without starting an activity.
                currentEnterGameType = enterGameType

                // Only these entry types start the game activity, each with its own analytics
                // event; any other type skips to finish and the callback.
                if (enterGameType == EnterGameType.NORMAL
                    || enterGameType == EnterGameType.FROM_RECORD
                    || enterGameType == EnterGameType.BANNER_DAILY
                    || enterGameType == EnterGameType.BANNER_EDIT_CHOICE
                    || enterGameType == EnterGameType.BANNER_IN_PROGRESS_DLG
                    || enterGameType == EnterGameType.UNFINISHED_PUSH
                    || enterGameType == EnterGameType.JOURNEY_PLAY
                ) {
                    if (enterGameType == EnterGameType.BANNER_IN_PROGRESS_DLG) {
                        EventUtil.sendProgressDialogToGame(stageEntity.picId)
                    } else if (enterGameType == EnterGameType.UNFINISHED_PUSH) {
                        EventUtil.sendUnfinishedPushToGame(stageEntity.picId)
                    } else if(enterGameType == EnterGameType.JOURNEY_PLAY){
                        EventUtil.sendJourneyPlayToGame(activity)
                    } else {
                        EventUtil.sendDiffToGame()
                    }
                    // isShowLoading is read again on the main thread, so navigation is skipped if
                    // it is false at this point.
                    if (!isShowLoading) {
                        return@launch
                    }

                    activity.startActivity(intent)
                    gameFrom = "FROM_NORMAL"
                }

                // The caller's activity is finished whether or not the intent was started.
                if (finish) {
                    activity.finish()
                }

                if(!StringUtils.isEmpty(entity.journeyId)){
                    JourneyManager.hasPlayed = true
                }

                finishCallback.invoke(true)
            }
        }
    }

/**
 * Starts a game for a chosen difficulty. It saves the stage, builds the controller and reports the
 * entry, but starts no activity itself; finishCallback(true) is the signal that the game is ready.
 */
fun enterGameByDiffChoose(
    hasPuzzleActivityOnTop: Boolean,
    activity: BaseActivity,
    extraGems: Int,
    difficultyChooseBean: Difficulty,
    imgId: String,
    enterGameType: Int,
    dailyFirstRoundRewardInfo: DailyFirstRoundRewardInfo?,
    finishCallback: (Boolean)->Unit
) =
    run {
        val solutionSize = difficultyChooseBean.slideWidth

        GameSession.getInstance().gameEntryInfo.setInfo(
            imgId,
            solutionSize
        )

        val startTime = System.currentTimeMillis()

        activity.lifecycleScope.launch(Dispatchers.IO) {
            StageCache.removeById(imgId)
            val stage = DatabaseManager.getInstance().stageDao.getStage(imgId)

            stage.allCount = difficultyChooseBean.allPiecesCount

            // Starts fresh for a record replay, an unplayed or completed stage, or a new board
            // size. For example, a stage saved at side 6 and chosen at side 8 is a new game.
            val newGame = (enterGameType == EnterGameType.PLAY_RECORD) ||
                    (!stage.has_played) || (stage.isCompleted) || (solutionSize != stage.sideLength)

            stage.sideLength = solutionSize

            val sinceLastEdit = System.currentTimeMillis() - stage.lastEditTime
            stage.lastEditTime = System.currentTimeMillis()
            stage.isCompleted = false

            if (newGame) {
                stage.gameId = UUID.randomUUID().toString()
                // Extra gems are stored only with a new game; a resumed game keeps its saved
                // value.
                stage.extraGems = extraGems
            } else {
                if (StringUtils.isEmpty(stage.gameId)) {
                    stage.gameId = UUID.randomUUID().toString()
                }
            }

            // Unlike the common path, this back-press check comes before the insert, so a closed
            // screen leaves the stage row unsaved.
            if(activity is DifficultyChooseActivity && activity.isDestroyedByPressBack()){
                return@launch
            }
            DatabaseManager.getInstance().stageDao.insert(stage)

            // retry as a new game when the saved progress cannot be restored
            val initialized = try {
                initGameController(
                    sinceLastEdit,
                    activity,
                    stage,
                    newGame,
                    stage.gameType,
                    null,
                    extraGems)
            }catch (e: IndexOutOfBoundsException){
                initGameController(
                    sinceLastEdit,
                    activity,
                    stage,
                    true,
                    stage.gameType,
                    null,
                    extraGems
                )
            }

            // initGameController returns true even when the pieces fail to load, so that case
            // reaches the null-controller check on the main thread.
            if (!initialized) {
                return@launch
            }

            if(activity is DifficultyChooseActivity && activity.isDestroyedByPressBack()){
                return@launch
            }

            activity.lifecycleScope.launch(Dispatchers.Main) {
                if (GameSession.getInstance().getGameController<PuzzleGame>() == null) {
                    finishCallback.invoke(false)

                    return@launch
                }

                if (!hasPuzzleActivityOnTop &&
                    ActivityTracker.getInstance().isPuzzleActivityOnTop()
                ) {
                    finishCallback.invoke(false)
                    EventReporter.sendEventGameInitError(PuzzleBoard(), "multi game page")
                    return@launch
                }

                GameSession.getInstance().getGameController<PuzzleGame>().let {
                    it.gameInfo.gameId = stage.gameId

                    // Record replays mark the controller's stage as completed only in memory,
                    // after the row was saved with isCompleted false.
                    if (enterGameType == EnterGameType.PLAY_RECORD) {
                        it.stage.isCompleted = true
                    }
                }

                val e = System.currentTimeMillis() - startTime
                val e1 = System.currentTimeMillis() - startTime
                EventUtil.sendAccessibleDetail(e.toInt(), e1.toInt())

                if (MyApplication.hasPuzzleActivityInStack()) {
                    EventUtil.sendMultiPuzzleActivityException()
                }

                currentEnterGameType = enterGameType

                // JOURNEY_PLAY is not in this list, unlike in enterGameByCommonLoading.
                if (enterGameType == EnterGameType.NORMAL
                    || enterGameType == EnterGameType.FROM_RECORD
                    || enterGameType == EnterGameType.BANNER_DAILY
                    || enterGameType == EnterGameType.BANNER_EDIT_CHOICE
                    || enterGameType == EnterGameType.BANNER_IN_PROGRESS_DLG
                    || enterGameType == EnterGameType.UNFINISHED_PUSH
                ) {
                    if (enterGameType == EnterGameType.BANNER_IN_PROGRESS_DLG) {
                        EventUtil.sendProgressDialogToGame(stage.picId)
                    } else if (enterGameType == EnterGameType.UNFINISHED_PUSH) {
                        EventUtil.sendUnfinishedPushToGame(stage.picId)
                    } else {
                        EventUtil.sendDiffToGame()
                    }
                    gameFrom = "FROM_NORMAL"
                }

                // The back-press check is repeated on the main thread, so a screen closed during
                // loading never receives the callback.
                if(activity is DifficultyChooseActivity && activity.isDestroyedByPressBack()){
                    return@launch
                }

                finishCallback.invoke(true)
            }
        }
    }

/**
 * Checks that the journey config holds the data its mode needs. Block mode is tested first, then
 * circle, then sort, and other modes always pass. For example, block mode with sideWidth 5 or 21
 * fails, and sideWidth 6 to 20 passes when blocks is not empty.
 */
private fun checkOtherTypeParams(
    jounryPlayInfo: JourneyPlayInfo,
    bean: PuzzlePreviewBean
): Boolean {
    var isValid = false
    if (bean.isBlockMode) {
        if (jounryPlayInfo.blocks.isEmpty() || (jounryPlayInfo.sideWidth < 6 || jounryPlayInfo.sideWidth > 20)) {
            isValid = false
        } else {
            isValid = true
        }
    } else if (bean.isCircleMode) {
        isValid = jounryPlayInfo.circleNum > 0
    } else if (bean.isSortMode) {
        if (jounryPlayInfo.sortWidth > 0 && jounryPlayInfo.sortHeight > 0 && jounryPlayInfo.sortDivideList.isNotEmpty()) {
            isValid = true
        }
    } else {
        isValid = true
    }
    return isValid
}

/**
 * Treats an unplayed stage as a new game. Journey info is passed only in that case, so a resumed
 * stage keeps its stored type and config. From a game activity, a puzzle page is expected on top
 * and the current activity is finished.
 */
fun enterGameStart(activity: BaseActivity, stageBasicEntity: StageBasicEntity, jounryPlayInfo : JourneyPlayInfo?) {
    if(activity is GameActivityInterface){
        enterGameByCommonLoading(true,activity,true,
            stageBasicEntity,!stageBasicEntity.has_played,EnterGameType.NORMAL,if(stageBasicEntity.has_played) null else jounryPlayInfo,
            LoadingResultHandler(activity, 6) as (Boolean) -> Unit
        )
    }
    else{
        enterGameByCommonLoading(false,activity,false,
            stageBasicEntity,!stageBasicEntity.has_played,EnterGameType.NORMAL,if(stageBasicEntity.has_played) null else jounryPlayInfo,
            LoadingResultHandler(activity, 6) as (Boolean) -> Unit
        )
    }
}

fun onEnterGame(
    activity: BaseActivity,
    previewBean: PuzzlePreviewBean,
    extraGems: Int = 0,
    extraRankItems: Int = 0,
    from: String? = null,
    replay: Boolean = false,
    fromPush: Boolean = false,
    isFromRecommend: Boolean = false
) {
    // The stage is read on IO and everything else runs on the main thread, with database writes
    // moved back to IO.
    activity.lifecycleScope.launch(Dispatchers.Main){
        val oldEntity = withContext(Dispatchers.IO){
            TypedDispatcher.provideStageDao(Unit).getStage(previewBean.id)
        }

        try {
            // a played stage keeps the mode it was started with
            if (oldEntity != null && oldEntity.has_played) {
                when (oldEntity.gameType) {
                    112 -> previewBean.mode = "BLOCK_PIECE"
                    201 -> previewBean.mode = "CIRCLE"
                    200 -> previewBean.mode = "JIGSORT"
                    else -> previewBean.mode = if (previewBean.isMysteryMode) "MYSTERY" else "NORMAL"
                }
            }

            // For a played, unfinished stage, the saved config replaces the preview's, so the game
            // resumes with the layout it was started with.
            var playInfo = Gson().fromJson(
                previewBean.gameConfig,
                JourneyPlayInfo::class.java
            )
            if (oldEntity != null && !oldEntity.isCompleted && oldEntity.has_played) {
                playInfo = Gson().fromJson(
                    oldEntity.gameConfig,
                    JourneyPlayInfo::class.java
                )
            }

            val jounryPlayInfo1 = playInfo
            // Stays null when there is no play config, which sends the player to the difficulty
            // screen below.
            var isCheck:Boolean?= null

            if (jounryPlayInfo1 != null) {
                isCheck = checkOtherTypeParams(jounryPlayInfo1, previewBean)

                // An invalid config turns the preview into a normal puzzle, and the difficulty
                // screen then opens without it.
                if (!isCheck) {
                    previewBean.mode = "NORMAL"
                    previewBean.gameConfig = null
                }
            }

            // Only a valid config on an other-type game goes on to a direct launch; every other
            // case opens the difficulty screen with the reward info.
            if (isCheck != true || !previewBean.isOtherTypeGame) {
                val rewardInfo = DailyRewardInfo()
                rewardInfo.extraGems = extraGems
                rewardInfo.extraRankItems = extraRankItems
                DifficultyChooseLauncher.realStartActivity(
                    activity,
                    previewBean,
                    from,
                    false,
                    dailyBean = rewardInfo,
                    isFromPush = fromPush
                )
                return@launch
            }

            // Copies the picture id and resources into the play config for the launchers.
            playInfo?.apply {
                resource = previewBean.resource
                picId = previewBean.id
                thumbNail = previewBean.thumbnailResouce
            }

            when{
                previewBean.isBlockMode -> {
                    val entity = withContext(Dispatchers.IO){
                        // A played stage is reused; otherwise a new row is built from the preview.
                        // Its side comes from sideWidth and its piece count is that side squared,
                        // for example 8 gives 64.
                        if (oldEntity != null && oldEntity.has_played) {
                            return@withContext oldEntity
                        }
                        val newEntity = previewBean.transferToStageEntity()!!
                        newEntity.sideLength = playInfo.sideWidth
                        newEntity.allCount = newEntity.sideLength * newEntity.sideLength
                        DatabaseManager.getInstance().stageDao.insert(newEntity)
                        newEntity
                    }

                    // A completed stage shows its result dialog unless this is a replay.
                    if (entity.isCompleted && !replay) {
                        StageResultDialog(activity, entity, extraGems, extraRankItems, false).show()
                        return@launch
                    }

                    activity.showFullLoading()
                    // A replay clears the played and completed flags in memory only; this function
                    // saves nothing more.
                    if (replay) {
                        entity.has_played = false
                        entity.isCompleted = false
                    }

                    EnterGameLoader.downloadOriginPic(previewBean.resource,previewBean.id,activity, ActionFunction0(activity,0,entity,playInfo))
                }
                previewBean.isCircleMode || previewBean.isSortMode -> {
                    // For circle and sort modes, only an existing stage is checked for completion;
                    // with no stored stage, the game goes straight to loading.
                    if (oldEntity != null && oldEntity.isCompleted && !replay) {
                        StageResultDialog(activity, oldEntity, extraGems, extraRankItems, false).show()
                        return@launch
                    }

                    activity.showFullLoading()

                    if (replay) {
                        oldEntity.has_played = false
                        oldEntity.isCompleted = false
                    }
                    // The config is handed over in a mutable reference holder, together with the
                    // stored stage, which may be null.
                    EnterGameLoader.downloadOriginPic(previewBean.resource,previewBean.id,activity, JourneyGameLauncher(previewBean,activity,kotlin.jvm.internal.Ref.ObjectRef<JourneyPlayInfo>().apply { element = playInfo },oldEntity,extraGems))
                }
            }
        } catch (e: Exception) {
            // drop the broken stage and fall back to the difficulty choice
            withContext(Dispatchers.IO){
                TypedDispatcher.provideStageDao(Unit).delete(oldEntity)
            }
            // The fallback uses the same reward info as the normal difficulty path but does not
            // pass the push flag.
            val rewardInfo = DailyRewardInfo()
            rewardInfo.extraGems = extraGems
            rewardInfo.extraRankItems = extraRankItems
            DifficultyChooseLauncher.realStartActivity(
                activity,
                previewBean,
                from,
                false,
                dailyBean = rewardInfo
            )
            // The exception is recorded only after the stage is deleted and the difficulty screen
            // is started.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
