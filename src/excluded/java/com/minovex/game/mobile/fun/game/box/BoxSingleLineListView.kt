/*
 * Lays out box pieces in one row, one piece width apart after a start padding, so list index and
 * column match. Insert positions, hit tests, target positions and container width all use
 * onePieceWidthInRcl from the game controller's size config.
 */
package com.minovex.game.mobile.`fun`.game.box

import android.util.AttributeSet
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import jigsaw.puzzle.game.banana.R

class BoxSingleLineListView(
    val context: JigsawPuzzleActivityInterface,
    attrs: AttributeSet?
) : BoxListView(context, attrs) {

    override fun getItemPositionToInsert(downX: Float, downY: Float): Int {
        val needMoveIndex = ((downX + scrollX -
                resources.getDimension(R.dimen.box_start_padding)) /
                activity.gameController.sizeConfig.onePieceWidthInRcl + 0.5f).toInt()
        val size = boxAdapter.getPieces().size
        // Clamped to the count, so a drop past the last piece appends; 4 pieces and column 6 give
        // 4.
        return if (needMoveIndex >= size) size else needMoveIndex
    }

    override fun getNextPosToInsert(): Int {
        return boxAdapter.getPieces().size
    }

    override fun getPuzzlePieceByXY(x: Float, y: Float): PieceSlot {
        var containX = false
        var firstX = 0
        boxAdapter.getPieces().forEachIndexed { index, it ->
            val startX = it.viewHolder.itemView.translationX - scrollX
            // firstX marks the first piece whose left edge is not scrolled off. The hit's index
            // minus firstX is the third value, and firstX stays 0 if the hit comes before any such
            // piece.
            if (!containX && startX >= 0) {
                containX = true
                firstX = index
            }
            if (it.viewHolder.itemView.visibility == VISIBLE) {
                if (startX <= x && startX + activity.gameController.sizeConfig.onePieceWidthInRcl >= x) {
                    // An empty allowedPieces list lets any hit piece be picked; otherwise only
                    // listed pieces can be.
                    if (context.gameController.allowedPieces.isNotEmpty()) {
                        if (context.gameController.allowedPieces.contains(it)) {
                            return PieceSlot(it, index, index - firstX)
                        }
                        // The first hit piece is not allowed: stop searching
                        return PieceSlot()
                    } else {
                        return PieceSlot(it, index, index - firstX)
                    }
                }
            }
        }
        return PieceSlot()
    }

    override fun getTargetPosition(index: Int, size: Int): TargetPosition {
        return TargetPosition(
            resources.getDimension(R.dimen.box_start_padding) + activity.gameController.sizeConfig.onePieceWidthInRcl * index
        )
    }

    override fun shouldScrollWhenInsert(): Boolean {
        return true
    }

    override fun shouldScrollWhenRemove(): Boolean {
        return true
    }

    override fun updateViewWidth() {
        // Width covers every piece plus padding on both sides; reassigning layoutParams makes the
        // view lay out again.
        val summit = boxAdapter.getPieces().size
        changeWidthFl.layoutParams.width =
            (activity.gameController.sizeConfig.onePieceWidthInRcl * summit + resources.getDimension(R.dimen.box_start_padding) * 2).toInt()
        changeWidthFl.layoutParams = changeWidthFl.layoutParams
    }

}
