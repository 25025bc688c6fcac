/*
 * Watches each piece as it is dragged. For a lone piece that is not a group, it resets the shared
 * mergedResult and asks JoinChecker about neighbours with a 0.75 factor. When the result connects
 * to solid, it forces the touch to end.
 */
package game.plugin

import app.game.JigsawPieceView
import app.game.PieceGroup
import board.listener.PieceTouchListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class TouchJoinPlugin(
    val activity: PuzzleNormalActivity,
) : BasePlugin(activity), PieceTouchListener {

    private val joinChecker = JoinChecker(activity)
    val mergedResult = JoinChecker.MergeResult()

    override fun onPieceMoving(piece: JigsawPieceView) {
        super<PieceTouchListener>.onPieceMoving(piece)
        if (piece.isSolo && piece !is PieceGroup) {
            mergedResult.reset()
            val result = joinChecker.checkJoinNeighbour(piece, false, 0.75f, mergedResult)
            if (result.isConnectToSolid) {
                activity.mainRoutinePlugin.gameTouchPlugin.forceTouchUp()
            }
        }
    }

    override fun onThemeChanged(themeIndex: Int) {
        super.onThemeChanged(themeIndex)
    }
}
