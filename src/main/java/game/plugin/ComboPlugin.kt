/*
 * Counts consecutive links or locks as a combo and sends the count to every plugin that is a
 * ComboListener. Touch-ups on out-adapter pieces fill a two-slot history of the previous and
 * current piece. Link and lock events use that pair to decide whether to reset the count, then
 * increment it, clear the pair and broadcast. HINT links always broadcast zero.
 */
package game.plugin

import app.game.JigsawPieceView
import board.listener.ComboListener
import board.listener.PieceTouchListener
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

class ComboPlugin(val activity: PuzzleNormalActivity) : BasePlugin(activity), PieceTouchListener {
    private var previousPiece: JigsawPieceView? = null
    private var currentPiece: JigsawPieceView? = null
    private var comboCount = 0

    override fun onTouchUpOnPiece(piece: JigsawPieceView) {
        super.onTouchUpOnPiece(piece)
        // Only pieces where isOutAdapter is true count toward a combo.
        if (!piece.isOutAdapter) return
        // Repeated touch-ups on the same piece leave the pair unchanged.
        if (currentPiece == piece) return
        // A third touch before any link resets the combo. Example: touch A, then B (previous is
        // A), then C, and the count becomes 0.
        if (previousPiece != null) {
            comboCount = 0
        }
        previousPiece = currentPiece
        currentPiece = piece
    }

    override fun onChipLink(linkData: ChipLinkData) {
        super.onChipLink(linkData)
        // Exceptions from the index or joinMap lookup are swallowed here, so updateCombo still
        // runs.
        runCatching {
            val previousPieceChip = previousPiece
            val currentPieceChip = currentPiece
            if (previousPieceChip == null || currentPieceChip == null) return@runCatching
            val gridWidth = activity.gameController.gridWidth
            val before = previousPieceChip.getIndex(gridWidth)
            val current = currentPieceChip.getIndex(gridWidth)
            // The combo continues only when the current piece's grid index is listed in joinMap
            // under the previous piece's index.
            val joinList = activity.gameController.joinMap[before]
            if (joinList == null || !joinList.contains(current)) {
                comboCount = 0
            }
        }
        updateCombo(linkData)
    }

    override fun onChipLock(data: ChipLinkData) {
        super.onChipLock(data)
        previousPiece?.let {
            currentPiece?.let {
                // A lock resets the combo when the current piece is not free but the previous one
                // is.
                if (!it.isFree) {
                    if (previousPiece != null && previousPiece!!.isFree) {
                        comboCount = 0
                    }
                }
            }
        }
        updateCombo(data)
    }

    private fun updateCombo(data: ChipLinkData) {
        // Both slots are cleared after each link or lock, so the next combo check needs two fresh
        // touches.
        previousPiece = null
        currentPiece = null

        // Example: count 2 plus a normal link gives 3; a HINT link sets it to 0, and that value is
        // broadcast.
        comboCount++
        if (data.lockType == LinkType.HINT) {
            comboCount = 0
        }

        //触发combo回调
        activity.pluginList.forEach {
            if (it is ComboListener) {
                it.onTriggerCombo(comboCount)
            }
        }
    }
}
