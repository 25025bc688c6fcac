/*
 * Plugin that reacts to PuzzleNormalActivity lifecycle and game events. On create it sets up
 * GamePicModeInfoUtil with the game's mode string, logs a GAME_START time, reports the game start
 * with session state, hides the top bar and moves startAnimPart down. On UI show it moves the top
 * bar's root view into topBarContainer. On chip lock it reports the counted pieces to
 * DailyTaskManager.
 */
package game.plugin

import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.config2.DailyTaskManager
import app.graphics2.separatePuzzles
import app.modules.GrtModule
import app.res.DimenRes
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventReporter

class GameActivityHelper(activity2: PuzzleNormalActivity) : WindowLayoutPlugin(activity2) {

    val binding = activity2.binding
    val activity2 = activity2

    override fun onActivityCreate() {
        super.onActivityCreate()
        GamePicModeInfoUtil.init(activity2.gameController.gameInfo.tagParams.gameModeResultStr)
        GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.GAME_START, System.currentTimeMillis())
        GamePicModeInfoUtil.result.observe(activity, Observer {
        })

        // True once this session has at least one finished game (count above 0).
        val hasFinishGame = GlobalState.thisSessionFinishGame > 0
        val theLastGameIsFinished = GlobalState.thisSessionLastGameFinish
        EventReporter.sendEventGameStart(
            activity2.gameController,
            activity2.gameController.stage.scheduleType,
            activity2.gameController.isStepGame,
            activity2.gameController.userAbility,
            hasFinishGame,
            theLastGameIsFinished
        )

        // The top bar is only made fully transparent here; onUIShow later moves the same view into
        // topBarContainer.
        activity2.solroRaPlugin.topBarViewHolder.rootView.alpha = 0.0f
        // Moves startAnimPart down by the box list height plus dp_86, e.g. a 600 px list and a 258
        // px dimension give 858 px.
        binding.startAnimPart.translationY = activity2.ownBinding.boxListView.viewHeight + activity.resources.getDimension(
            DimenRes.dp_86)
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        GrtModule.getLTV { data ->
        }
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)

        val separatePuzzles = data.toZenmeTroPieces
        // The count is the size of what separatePuzzles returns, not the raw size of
        // toZenmeTroPieces.
        val lockPieceSize = separatePuzzles(separatePuzzles).size
        DailyTaskManager.chipLock(lockPieceSize)
    }

    override fun onCompleteGame() {
        super.onCompleteGame()

    }

    /**
     * ui显示后响应事件
     *
     */
    override fun onUIShow() {
        // Requires the top bar root view to have a parent; if it is detached, the cast to
        // ViewGroup throws.
        super.onUIShow()
        (activity2.solroRaPlugin.topBarViewHolder.rootView.parent as ViewGroup).removeView(
            activity2.solroRaPlugin.topBarViewHolder.rootView
        )
        // The removal above is needed because addView throws IllegalStateException for a child
        // that still has a parent.
        activity2.binding.topBarContainer.addView(activity2.solroRaPlugin.topBarViewHolder.rootView)
    }
}
