/*
 * Highlights the dragged piece in the see picture view once a drag has gone on for more than 5000
 * ms, and clears it on release. lastTouchTime is reset on down, on start of move and on up, and
 * onPieceMoving measures from it. hintShown limits the hint to one showing per touch until
 * onTouchUp clears it.
 */
package game.plugin

import app.game.JigsawPieceView
import board.listener.PieceTouchListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class SeePicHintPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity),
    PieceTouchListener {
    val tag = "SeePicHintPlugin"
    private var lastTouchTime = 0L
    private var hintShown = false
    override fun onTouchDown(piece: JigsawPieceView?, x: Float, y: Float) {
        super.onTouchDown(piece, x, y)
        lastTouchTime = System.currentTimeMillis()
    }

    override fun onTouchStartMove(piece: JigsawPieceView) {
        super.onTouchStartMove(piece)
        lastTouchTime = System.currentTimeMillis()
    }

    override fun onPieceMoving(piece: JigsawPieceView) {
        super.onPieceMoving(piece)
        val period = System.currentTimeMillis() - lastTouchTime

        // Example: a move event 5200 ms after the drag started shows the hint for the piece's grid
        // index, and later move events skip it until the finger lifts.
        if (!hintShown && period > 5000) {
            hintShown = true
            activity.binding.seePicView.showPieces(piece.getIndex(activity.gameController.gridWidth))
        }
    }

    override fun onTouchUp(screenX: Float, screenY: Float) {
        super.onTouchUp(screenX, screenY)
        lastTouchTime = System.currentTimeMillis()
        // 重置
        hintShown = false
        // The hint pieces are hidden on every up, whether or not a hint was shown.
        activity.binding.seePicView.hideHintPieces()
    }

    /** 手指按在拼图上 Up操作 */
    override fun onTouchUpOnPiece(piece: JigsawPieceView) {
        super.onTouchUpOnPiece(piece)
    }

    override fun onPieceMoveEnd(piece: JigsawPieceView) {
        super.onPieceMoveEnd(piece)
    }

    override fun onMoving(x: Float, y: Float) {
        super.onMoving(x, y)
    }
}
