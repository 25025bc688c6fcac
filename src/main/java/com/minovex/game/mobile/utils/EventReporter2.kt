/*
 * Builds analytics events for daily tasks, developer logs and game start, end and exit. Game
 * events take a GameBasicInfo built by generateBasicInfo. levelType codes 201, 200 and 112 map to
 * circle, jigsort and block_piece, and any other code maps to normal. Only circle games carry a
 * piece count. Start and exit are queued on the global thread pool, while end and developer events
 * are sent on the caller's thread.
 */
package com.minovex.game.mobile.utils

import app.analytics.event.DailyGoalInfoEvent
import app.analytics.event.DevelopLogEvent
import app.analytics.event.GameEndEvent
import app.analytics.event.GameExitEvent
import app.analytics.event.GameStartEvent
import app.animation.BaseJourneyGameController
import app.animation.GameBasicInfo
import app.config2.DailyTaskManager
import app.grid.GameSession
import app.grid.PuzzleGame
import app.journey.JourneyManager
import app.modules.AnalyzeModule
import com.minovex.abtest.DispatchRunnable
import com.minovex.game.mobile.retrofit.bean.JourneyBean

object EventReporter2 {


    /**
     * 上报每日任务信息
     * 用户的类型
     * 任务内容（id）
     * 任务进度
     * 任务完成值
     * */
    fun sendDailyTaskGoal() {
        val taskList = DailyTaskManager.todayTask
        // Nothing is sent unless exactly three tasks exist, since each goal slot reads a fixed
        // index.
        if (taskList.size != 3) {
            return
        }
        val userType = DailyTaskManager.dailyTaskEntity.userType
        val dailyGoalInfo = DailyGoalInfoEvent()
        dailyGoalInfo.apply {
            setGoal1(DailyTaskManager.getTaskEventSend(taskList[0]))
            setGoal2(DailyTaskManager.getTaskEventSend(taskList[1]))
            setGoal3(DailyTaskManager.getTaskEventSend(taskList[2]))
            setGoal1Num(taskList[0].finishNumber)
            setGoal2Num(taskList[1].finishNumber)
            setGoal3Num(taskList[2].finishNumber)
            setUserType(userType)
            // Progress is counted progress divided by finishNumber as a double, so 2 of 5 gives
            // 0.4; a finishNumber of 0 gives Infinity or NaN instead of throwing.
            setGoal1Progress(
                DailyTaskManager.getTaskProgressCountByTask(taskList[0].taskType) / taskList[0].finishNumber.toDouble())
            setGoal2Progress(
                DailyTaskManager.getTaskProgressCountByTask(taskList[1].taskType) / taskList[1].finishNumber.toDouble())
            setGoal3Progress(
                DailyTaskManager.getTaskProgressCountByTask(taskList[2].taskType) / taskList[2].finishNumber.toDouble())
        }
        // Unlike the other events here, this one goes through AnalyzeModule.
        AnalyzeModule.sendEvent(dailyGoalInfo)
    }

    /**
     * @param type string
     * @param info1 string
     * @param info2 string
     * @param info3 string
     * */
    fun sendDevelopEvent(
        type: String, info1: String = "", info2: String = "",
        info3: String = ""
    ) {
        val event = DevelopLogEvent()
        event.setInfoType(type)
        event.setInfo1(info1)
        event.setInfo2(info2)
        event.setInfo3(info3)
        EventReporter.sendEvent(event)
    }


    /**
     * Collects the game's ids, type and piece count from the controller; eventId comes from the
     * current journey bean and is null when there is none.
     */
    fun generateBasicInfo(gameController: PuzzleGame): GameBasicInfo {
        val picId: String = gameController.picId
        val gameId: String = gameController.gameInfo.gameId
        val levelType: Int = gameController.stage.gameType
        val pieceSize: Int = gameController.checkPieces.size
        val eventJourneyBean: JourneyBean? = JourneyManager.journeyBean
        val eventId: String? = eventJourneyBean?.event_id
        return GameBasicInfo(
            picId,
            gameId,
            0,
            levelType,
            gameController.isJigsawActivity,
            gameController.isStepGame,
            pieceSize,
            eventId,
            gameController
        )
    }

    fun sendEventGameStart(basicInfo: GameBasicInfo) {
        val gameStartEvent = GameStartEvent()
        gameStartEvent.setPicId(basicInfo.picId)
        gameStartEvent.setGameId(basicInfo.gameId)
        // isNewGame chooses between start and continue.
        if (!basicInfo.isNewGame) {
            gameStartEvent.setGameState("continue")
        } else {
            gameStartEvent.setGameState("start")
        }
        var levelType = "normal"
        if (basicInfo.levelType == 201) {
            levelType = "circle"
            gameStartEvent.setCircleNum(basicInfo.piecesSize)
        } else if (basicInfo.levelType == 200) {
            levelType = "jigsort"
        } else if (basicInfo.levelType == 112) {
            levelType = "block_piece"
        }
        gameStartEvent.setGemNum(basicInfo.gemNum)
        gameStartEvent.setPicMode(levelType)
        // Start reporting is queued on the global pool with code 5, so it may finish after this
        // method returns.
        ThreadPools.getInstance().globalThreadPool.execute(DispatchRunnable(5, basicInfo, gameStartEvent))
    }

    fun sendEventGameEnd(basicInfo: GameBasicInfo) {
        val gameEndEvent = GameEndEvent()
        gameEndEvent.setPicId(basicInfo.picId)
        gameEndEvent.setGameId(basicInfo.gameId)
        var levelType = "normal"
        if (basicInfo.levelType == 201) {
            levelType = "circle"
            gameEndEvent.setCircleNum(basicInfo.piecesSize)
        } else if (basicInfo.levelType == 200) {
            levelType = "jigsort"
        } else if (basicInfo.levelType == 112) {
            levelType = "block_piece"
        }
        gameEndEvent.setGemNum(basicInfo.gemNum)
        // The module id comes from the session's current controller, not from basicInfo. A
        // PuzzleGame gives pendingPicId, a BaseJourneyGameController gives moduleTypeId, and any
        // other controller gives an empty string.
        val gameController = GameSession.getInstance().gameController
        val moduleId = if (gameController is PuzzleGame) {
            gameController.pendingPicId
        } else if (gameController is BaseJourneyGameController) {
            gameController.moduleTypeId
        } else {
            ""
        }
        gameEndEvent.setModuleTypeId(moduleId)
        gameEndEvent.setPicMode(levelType)
        // Sent directly on the calling thread.
        EventReporter.sendEvent(gameEndEvent)

    }


    fun sendEventGameExit(basicInfo: GameBasicInfo) {
        val gameExitEvent2 = GameExitEvent()
        gameExitEvent2.setPicId(basicInfo.picId)
        gameExitEvent2.setGameId(basicInfo.gameId)
        var levelType = "normal"
        if (basicInfo.levelType == 201) {
            levelType = "circle"
            gameExitEvent2.setCircleNum(basicInfo.piecesSize)
        } else if (basicInfo.levelType == 200) {
            levelType = "jigsort"
        } else if (basicInfo.levelType == 112) {
            levelType = "block_piece"
        }
        gameExitEvent2.setGemNum(basicInfo.gemNum)
        gameExitEvent2.setPicMode(levelType)

        // Exit reporting is queued like start, with code 6.
        ThreadPools.getInstance().globalThreadPool.execute(DispatchRunnable(6, basicInfo, gameExitEvent2))
    }

}
