/*
 * Holds the shared state of a journey puzzle game and sets it up before the game screen opens.
 * enterJourneyGame calls initGameController, which sizes the screen adapter, lets the subclass
 * split pieces, restores a played stage or starts a new one, and builds basicInfo. It then stores
 * new stages in the database, puts the controller in GameSession and starts the target activity.
 * During play, counterGameOpTime adds up capped elapsed time and checkGameOver scans checkPieces.
 */
package app.animation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.collection.DatabaseManager
import app.collection.StageCache
import app.graphics2.toJsonString
import app.grid.GameSession
import app.journey.JourneyManager
import app.puzzle.SortPiece
import com.minovex.game.mobile.base.BaseActivity
import com.minovex.game.mobile.data.entity.StageEntity
import com.minovex.game.mobile.func.game.bean.PuzzleScreenAdapter
import com.minovex.game.mobile.func.game.bean.journey.JourneyPlayInfo
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.utils.DebugInfoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

abstract class BaseJourneyGameController {
    lateinit var basicInfo: GameBasicInfo
    /**
     * Time of the previous counterGameOpTime call in milliseconds; costTime sums the capped gaps
     * between calls.
     */
    var lastSaveTime = 0L
    var costTime = 0L
    var isCompleted = false
    /**
     * Its size after splitPiecesAndImage becomes piecesSize in basicInfo, and checkGameOver scans
     * it.
     */
    val checkPieces = ArrayList<SortPiece>()
    var isGameCreate = false
    lateinit var screenAdapter: PuzzleScreenAdapter
    var moduleTypeId = ""

    /**
     * Called only for a stage already played, with its saved gameContent, after
     * splitPiecesAndImage.
     */
    abstract fun parseProgressingGame(gameContent: String)

    abstract fun splitPiecesAndImage(activity: BaseActivity, playInfo: JourneyPlayInfo)

    abstract fun getJourneyType(): Int

    fun checkGameOver(): Boolean {
        // The game is over once no piece is free; an empty list also counts as over and sets
        // isCompleted.
        if (checkPieces.firstOrNull { it.isFree } == null) {
            isCompleted = true
            return true
        }
        return false
    }

    fun counterGameOpTime() {
        // Each gap is clamped to 0..60000 ms, so a clock going back adds nothing and a long pause
        // adds at most one minute; for example, 90 s since the last call adds 60000.
        var offsetTime = System.currentTimeMillis() - lastSaveTime
        lastSaveTime = System.currentTimeMillis()
        if (offsetTime < 0) {
            offsetTime = 0
        } else if (offsetTime > 1000 * 60) {
            offsetTime = 1000 * 60
        }
        costTime += offsetTime
    }

    fun hideTvPieceIndex() {
        // Runs only when debug info is shown, and hides the visible TextView children of pieces
        // that have more than one child.
        if (DebugInfoHelper.isShowDebugInfo().not()) {
            return
        }
        checkPieces.forEach { piece ->
            if (piece.childCount <= 1) {
                return@forEach
            }
            val views = ArrayList<TextView>()
            piece.children.forEach {
                if (it is TextView) {
                    views.add(it)
                }
            }
            views.forEach {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    //region 初始化及数据
    fun initGameController(
        activity: BaseActivity,
        playInfo: JourneyPlayInfo,
        oldEntity: StageEntity?
    ): BaseJourneyGameController {
        // Uses the decor view's current height and then its width, so the sizes depend on the view
        // having been laid out.
        screenAdapter = PuzzleScreenAdapter(
            activity,
            activity.window.decorView.height,
            activity.window.decorView.width,
            0
        )
        screenAdapter.adaptScreenParams(activity)
        var gameId = ""
        var isNew = false
        // Pieces are split before saved progress is parsed and before checkPieces.size is read
        // below.
        splitPiecesAndImage(activity, playInfo)
        // Only a stage marked has_played keeps its gameId and costTime; a null or unplayed entity
        // gets a fresh UUID and isNewGame true.
        if (oldEntity != null && oldEntity.has_played) {
            gameId = oldEntity.gameId
            costTime = oldEntity.costTime.toLong()
            parseProgressingGame(oldEntity.gameContent)
        } else { // 上一次信息已经被清理了
            gameId = UUID.randomUUID().toString()
            isNew = true
        }
        basicInfo = GameBasicInfo(
            picId = playInfo.picId,
            gameId = gameId,
            levelNum = playInfo.level,
            levelType = getJourneyType(),
            isFromGameEndPage = activity is GameActivityInterface,
            isNewGame = isNew,
            piecesSize = checkPieces.size,
            eventId = JourneyManager.journeyBean?.event_id,
            gameController = this,
            resource = playInfo.resource,
            gemNum = playInfo.gemNum
        )
        return this
    }

    //endregion
    companion object {
        fun enterJourneyGame(
            activity: BaseActivity,
            targetActivityClass: Class<out BaseActivity>,
            shouldFinish: Boolean,
            targetGameController:BaseJourneyGameController,
            oldEntity: StageEntity?,
            playInfo: JourneyPlayInfo,
            previewBean: PuzzlePreviewBean? = null,
            extraGems: Int = 0,
            finishCallback:(success:Boolean)->Unit
        ) {

            try {
                val gameController = targetGameController.initGameController(
                    activity,
                    playInfo,
                    oldEntity
                )
                previewBean?.let {
                    gameController.moduleTypeId = it.moduleTypeId
                }
                // 不是旧的关卡，要保存数据库信息
                if (oldEntity == null || !oldEntity.has_played) {
                    // Only new stages are written. The insert runs on the IO dispatcher and is not
                    // awaited before the activity starts.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        val stageEntity = if (previewBean == null) {
                            StageEntity()
                        } else {
                            previewBean.transferToStageEntity()
                        }
                        stageEntity.extraGems = extraGems
                        stageEntity.has_played = true
                        stageEntity.lastEditTime = System.currentTimeMillis()
                        stageEntity.gameConfig = playInfo.toJsonString()
                        DatabaseManager.getInstance().stageDao.insert(stageEntity)
                    }
                }
                // The controller is stored in GameSession before the target activity is started.
                GameSession.getInstance().gameController = gameController
                StageCache.removeById(gameController.basicInfo.picId)
                activity.startActivity(Intent(activity, targetActivityClass))
                if (shouldFinish) {
                    activity.finish()
                }
                finishCallback(true)
            } catch (e: Exception) {
                // Any exception during setup or launch reports false; true is reported only after
                // the activity has started.
                finishCallback(false)
            }
        }
    }
}
