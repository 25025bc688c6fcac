/*
 * Observer of a PuzzleNormalActivity that is also a PieceTouchListener. Construction registers it
 * and creates a JoinChecker and a MergeResult, and piece movement is handed to the inherited
 * handling.
 */
package game.plugin

import app.game.JigsawPieceView
import board.listener.PieceTouchListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class PuzzleTouchHandler(val activity: PuzzleNormalActivity) :
    GameActivityObserver(activity),

   PieceTouchListener {

    init {
        JoinChecker(activity)
        JoinChecker.MergeResult()
    }

    override fun onPieceMoving(piece: JigsawPieceView) {
        super.onPieceMoving(piece)
    }
}
