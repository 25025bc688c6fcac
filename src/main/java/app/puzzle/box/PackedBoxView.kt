/*
 * Lays box pieces out left-aligned in one row of fixed-width slots after a start padding. It
 * converts a touch x into an insertion slot or a picked piece, and converts a slot index back into
 * a target translation.
 */
package app.puzzle.box

import android.util.AttributeSet
import android.view.View
import app.res.DimenRes
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface

class PackedBoxView(
    private val puzzleActivity: JigsawPuzzleActivityInterface,
    attrs: AttributeSet?
) : BoxScrollView(puzzleActivity, attrs) {


    override fun updateViewWidth() {
        val size: Int = boxAdapter.currentList.size
        // Width is twice the padding plus one slot per piece, so padding 16, slot 100 and 5 pieces
        // give 532. Reassigning layoutParams below makes the view lay out again with the new
        // width.
        changeWidthFl.layoutParams.width = (resources.getDimension(DimenRes.box_start_padding) * 2 + activity.gameController.screenAdapter.onePieceWidthInRcl * size).toInt()
        changeWidthFl.layoutParams = changeWidthFl.layoutParams
    }

    override fun getContentWidth(): Int {
        val size: Int = boxAdapter.currentList.size
        return (resources.getDimension(DimenRes.box_start_padding) * 2 + activity.gameController.screenAdapter.onePieceWidthInRcl * size).toInt()
    }

    override fun shouldScrollWhenRemove(): Boolean = true

    override fun shouldScrollWhenInsert(): Boolean = true

    override fun getItemPositionToInsert(
        offsetX: Float,
        offsetY: Float
    ): Int {
        var divPos: Int
        var delta = scrollX + offsetX - resources.getDimension(DimenRes.box_start_padding)
        // Rounds to the nearest slot boundary: scrollX 50, offsetX 180 and padding 16 give 214 /
        // 100 + 0.5 = 2.64, so insertion at 2. Results past the list are capped at its size.
        divPos = (delta / activity.gameController.screenAdapter.onePieceWidthInRcl + 0.5f).toInt()
        if (divPos >= boxAdapter.currentList.size) {
            divPos = boxAdapter.currentList.size
        }

        return divPos
    }

    override fun getNextPosToInsert(): Int = boxAdapter.currentList.size

    override fun getPuzzlePieceByXY(offsetX: Float, offsetY: Float): PieceSelection {
        var firstVisI = 0
        var firstVisFound = false
        for ((index, p) in boxAdapter.currentList.withIndex()) {

            val startX: Float = p.viewHolder.itemView.translationX - scrollX
            // The first piece whose left edge is at or past the scroll origin is noted before the
            // visibility check, so a hidden piece can count as first; the returned relative index
            // counts from it.
            if (!firstVisFound && startX >= 0) {
                firstVisFound = true
                firstVisI = index
            }
            if (p.viewHolder.itemView.visibility != View.VISIBLE) {
                continue
            }
            val endX = startX + activity.gameController.screenAdapter.onePieceWidthInRcl
            if (startX <= offsetX && endX >= offsetX) {
                if (puzzleActivity.gameController.checkWhiteList(p)){
                    return PieceSelection(p, index, index - firstVisI)
                }
                // Only the first visible piece spanning offsetX is tested. If the whitelist
                // rejects it, the search stops and returns an empty selection.
                break
            }
        }
        return PieceSelection()
    }

    override fun getTargetPosition(
        index: Int,
        pieceSize: Int
    ): TranslationOffset {
        return TranslationOffset(
            resources.getDimension(DimenRes.box_start_padding) + index * activity.gameController.screenAdapter.onePieceWidthInRcl,
            0.0f
        )
    }

}
