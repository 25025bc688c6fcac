/*
 * Drives the edge toggle in the play toolbar, built on SelectableIcon with light and dark corner
 * icons. Selecting the icon calls setEdgeFilter, which logs the click, stores the flag on the game
 * controller, records an EdgeClickEvent and tells the box adapter to refilter.
 * refreshEdgeUIWhenSolid runs the completion check: once no solo free piece remains among
 * checkPieces, it marks edges completed, forces the filter off and notifies EdgeListener plugins.
 */
package app.effect

import android.widget.ImageView
import app.event.EdgeClickEvent
import app.res.DrawableIds
import board.listener.EdgeListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.bean.GamePicModeEnum
import com.minovex.game.mobile.func.game.bean.GamePicModeInfoUtil
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.EventReporter

/**
 * @描述:锁边及描边按钮管理
 */
class EdgeFilterIcon(
    val activity: JigsawPuzzleActivityInterface,
    icon: ImageView
) : SelectableIcon(
    activity, DrawableIds.play_ic_coner_light,
    DrawableIds.play_ic_coner_dark,
    icon, true
) {

    /**
     * The light and dark arrays hold six drawables each, kept in matching order.
     */
    var icSelectInLightIds = intArrayOf(
        DrawableIds.ic_play_edge_left, DrawableIds.ic_play_edge_top,
        DrawableIds.ic_play_edge_all, DrawableIds.ic_play_edge_right,
        DrawableIds.ic_play_edge_bottom, DrawableIds.ic_play_all
    )

    var icSelectInDarkIds = intArrayOf(
        DrawableIds.ic_play_edge_left_in_dark, DrawableIds.ic_play_edge_top_in_dark,
        DrawableIds.ic_play_edge_all_in_dark, DrawableIds.ic_play_edge_right_in_dark,
        DrawableIds.ic_play_edge_bottom_in_dark, DrawableIds.ic_play_all_in_dark
    )

    val gameController = activity.gameController

    /**
     * Returns false only when the filter is off and edges are already completed; every other
     * combination returns true.
     */
    override fun checkCanChangeSelect(): Boolean {
        // 边锁已锁, 且描边是关闭状态, 不响应点击事件
        if (currentSelect || !gameController.gameInfo.isEdgesCompleted) {
            return true
        }
        return false
    }

    override fun onIconSelect(isSelect: Boolean) {
        super.onIconSelect(isSelect)
        setEdgeFilter(isSelect)
    }

    fun refreshEdgeUIWhenSolid() {
        // 假如未锁边状态下, 检测每次合块时, 边框块是否完整, 如果完整了, 标记锁边
        if (gameController.gameInfo.isEdgesCompleted) {
            return
        }
        // 边框块都结束自由移动了,意味着边框完成, 标记下
        var allResolid = true
        // Edges count as done once no piece in checkPieces is both solo and free; a single such
        // piece keeps the flag unset.
        for (piece in gameController.checkPieces) {
            if (piece.isSolo && piece.isFree) {
                allResolid = false
                break
            }
        }
        if (!allResolid) {
            // 第一张非边框区域拼块
            if (gameController.gameInfo.tagParams.firstChipAfterEdgeLocked) {
                GamePicModeInfoUtil.addNormalEvent('O')
                gameController.gameInfo.tagParams.firstChipAfterEdgeLocked = false
            }
            return
        }
        gameController.gameInfo.isEdgesCompleted = true
        EventReporter.sendEdgeFinishEvent(gameController.gameInfo)
        // chipLockCountWhenEdgeCompleted uses -1 as unset, so the solidSequence size is captured
        // only the first time.
        if (gameController.gameInfo.isEdgesCompleted &&
            gameController.gameInfo.tagParams.chipLockCountWhenEdgeCompleted == -1
        ) {
            gameController.gameInfo.tagParams
                .chipLockCountWhenEdgeCompleted = gameController.gameInfo.solidSequence.size
            GamePicModeInfoUtil.addNormalEvent('N')
        }
        if (currentSelect) {
            // 先把描边拿掉, 锁边了默认不显示
            currentSelect = false
            updateIcon()
            // Passing isFromUser=false lets this forced switch-off pass the running-animation
            // guard in setEdgeFilter; only the box adapter's animation can still skip it.
            setEdgeFilter(false, false)
            if (activity is PuzzleNormalActivity) {
                activity.pluginList
                .filterIsInstance<EdgeListener>()
                .forEach {
                    it.onEdgeCompleteWhenFilterEdge()
                }
            }
        }
        // 所有插件的通知
        if (activity is PuzzleNormalActivity) {
                activity.pluginList
                    .filterIsInstance<EdgeListener>()
                    .forEach {
                        it.onEdgeComplete()
                    }
        }
    }

    /**
     * 描边开关
     */
    fun setEdgeFilter(isOn: Boolean, isFromUser: Boolean = true) {
        // 合块动画, 上场/下场动画不能点击描边
        if ((activity.isOperatingPieceOrDoingAnim() && isFromUser)
            || activity.ownBinding.boxAdapter.isAnimating
        ) {
            return
        }
        // Every accepted call logs the click, while the button event, the validEdgeBtnCount
        // increment and the 'j' event happen only when turning on.
        GamePicModeInfoUtil.addLogicEvent(GamePicModeEnum.CLICK_ITEM_BAR, System.currentTimeMillis())
        if (isOn) {
            EventReporter.sendInGameBtnClick(
                gameController.gameInfo,
                "edge_btn",
                "game_scr",
                gameController.stage.gameId,
                null
            )
            // 有效打开描边按钮次数, 每次开启描边时自增1
            gameController.gameInfo.tagParams.validEdgeBtnCount++
            GamePicModeInfoUtil.addNormalEvent('j')
        }
        gameController.isEdgeOn = isOn
        activity.getRecorder()?.appendEvent(EdgeClickEvent(isOn))
        // 告知boxAdapter描边更新
        activity.ownBinding.boxAdapter.setFilterEdgeAndUpdateUI(isOn)

        // Turning the filter on also asks corePlayPlugin to check the next step, and only on
        // PuzzleNormalActivity.
        if (isOn && activity is PuzzleNormalActivity) {
            activity.corePlayPlugin.checkPollNextStepAfterWeek12(false)
        }
    }

}
