/*
 * Tracks the highest count of scattered pieces and, when a lock leaves none scattered after that
 * count reached a grid-dependent threshold, notifies ClearBoardListener plugins and schedules a
 * board-clear effect. Moving a piece out raises the peak, while moving one in, showing the UI or
 * an immediate update resets it to the current count; sweeps and delayed updates post a task
 * instead.
 */
package game.plugin

import app.game.JigsawPieceView
import board.listener.ClearBoardListener
import com.minovex.game.mobile.MyApplication
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import log.Logger2

/**
 * 散片数量检查的插件
 */
class ScatterCountPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity) {
    /**
     * Peak of getScatterPiecesCount(true) since the last reset; zeroed when the clear effect
     * fires.
     */
    var lastMaxScatterCount = 0

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        if (data.isEffectTriggered(
                EffectPosition.CENTER_GAME_BOARD,
                EffectType.EDGE_NUM_LOCKED
            )
        ) return
        // Skips once game over is handled or every cell has entered solidSequence.
        if (activity.gameController.gameInfo.gameOverHandled
            || activity.gameController.gameInfo.solidSequence.size >= activity.gameController.gameInfo.gridWidth * activity.gameController.gameInfo.gridWidth
        ) {
            return
        }

        if (activity.gameController.gameInfo.getScatterPiecesCount(true) > 0) {
            //还有散片，不需要检测
            return
        }
        // Larger grids need a larger peak: width 9 gives 6, width 16 gives 9.
        val threshold = when {
            activity.gameController.gameInfo.gridWidth <= 6 -> {
                4
            }

            activity.gameController.gameInfo.gridWidth <= 8 -> {
                5
            }

            activity.gameController.gameInfo.gridWidth <= 10 -> {
                6
            }

            activity.gameController.gameInfo.gridWidth <= 12 -> {
                7
            }

            activity.gameController.gameInfo.gridWidth <= 15 -> {
                8
            }

            else -> {
                9
            }
        }
        if (lastMaxScatterCount < threshold) {
            return
        }

        // Zeroed first so later locks cannot fire the effect again until the peak climbs back.
        lastMaxScatterCount = 0
        activity.pluginList.forEach { plugin ->
            if (plugin is ClearBoardListener) {
                plugin.onClearBoard()
            }
        }
        MyApplication.mainHandler.postDelayed(BoardClearEffect(this, data), 500)
    }

    override fun onChipMoveInOut(isOut: Boolean, piece: JigsawPieceView, indexInScreen: Int) {
        super.onChipMoveInOut(isOut, piece, indexInScreen)
        if (isOut) {
            //记录一下散片历史最大数字
            val currentMax = activity.gameController.gameInfo.getScatterPiecesCount(true)
            if (currentMax > lastMaxScatterCount) {
                lastMaxScatterCount = currentMax
                Logger2.e("lastMaxScatterCount = $lastMaxScatterCount")
            }
        } else {
            // Moving a piece in lowers the count, so the peak is reset to the current value rather
            // than kept.
            updateScatterCount()
        }
    }

    override fun onSweepPieces(sweepPieces: List<JigsawPieceView>) {
        super.onSweepPieces(sweepPieces)
        activity.binding.layout.postDelayed(ScatterCountTask(this, 1), 600)
    }

    override fun onUIShow() {
        super.onUIShow()
        updateScatterCount()
    }

    fun updateScatterCount(delay: Boolean = false) {
        if (!delay) {
            lastMaxScatterCount = activity.gameController.gameInfo.getScatterPiecesCount(true)
            Logger2.e("lastMaxScatterCount = $lastMaxScatterCount")
        } else {
            // Posts ScatterCountTask with 0 on the main handler after 500 ms; the immediate path
            // overwrites the peak at once.
            MyApplication.mainHandler.postDelayed(ScatterCountTask(this, 0), 500)
        }
    }


}
