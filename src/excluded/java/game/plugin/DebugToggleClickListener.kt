/*
 * Debug button handler whose mode selects the action. Mode 0 toggles the piece-index labels
 * through the activity's game controller. Any other mode marks the game as no longer in progress,
 * runs debugFastComplete on the board and piece containers, refreshes the box list, and passes the
 * element indexes of one anchored piece to the collect-elements view.
 */
package game.plugin

import android.view.View
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class DebugToggleClickListener(
    private val state: DebugPanel,
    private val activity: PuzzleNormalActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // hideIndex records whether indices are hidden: when true they are shown, and it
                // is flipped at the end of the branch so the label and the flag stay in step.
                if (state.hideIndex) {
                    activity.gameController.showTvPieceIndex()
                    state.binding.btnHideIndex.text = "隐藏\n坐标"
                } else {
                    activity.gameController.hideTvPieceIndex()
                    state.binding.btnHideIndex.text = "展示\n坐标"
                }
                state.hideIndex = !state.hideIndex
            }

            else -> {
                val gameController = activity.gameController
                // The progress flag is cleared before debugFastComplete runs on the board and
                // piece containers.
                gameController.gameInfo.isInProgress = false
                gameController.debugFastComplete(
                    activity.binding.boardContainer,
                    activity.binding.pieceContainer
                )
                activity.ownBinding.boxListView.notifyDataSetChanged()
                for (pieceView in gameController.checkPieces) {
                    // Free pieces and those with anchorIndex at or below 0 are skipped, and the
                    // break below stops after the first remaining piece, even if no collect view
                    // exists.
                    if (pieceView.isFree || pieceView.anchorIndex <= 0) {
                        continue
                    }
                    val collectElementsView = activity.ownBinding.getCollectElementsView()
                    if (collectElementsView != null) {
                        val indexs =
                            gameController.gameInfo.elementIndexes[pieceView.getIndex(gameController.gridWidth)]!!
                        collectElementsView.collectElements(
                            indexs,
                            gameController,
                            (activity.binding.zoomLayout.getZoom() * (activity.ownBinding.getGameBoard().width * 0.6f) / gameController.gridWidth).toInt(),
                            activity.ownBinding.getZoomLayout(),
                            activity
                        )
                    }
                    break
                }
            }
        }
    }
}
