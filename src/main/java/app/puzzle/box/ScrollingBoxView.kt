/*
 * Lays box pieces in one row of fixed-width slots. While they fit on screen the row is centered;
 * with more pieces than fit, it starts at the start padding and scrolls. Insertion slot and target
 * translation both read the current list size, so they switch layout together when the count
 * crosses the limit.
 */
package app.puzzle.box

import android.util.AttributeSet
import android.view.View
import app.res.DimenRes
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.ScreenUtils

class ScrollingBoxView(
    private val puzzleActivity: JigsawPuzzleActivityInterface,
    attrs: AttributeSet?
) : BoxScrollView(puzzleActivity, attrs) {


    /**
     * How many slots fit across the screen width, read once when the view is built.
     */
    val maxSize = ScreenUtils.getScreenWidth(puzzleActivity) / activity.gameController.screenAdapter.onePieceWidthInRcl
    val screenWidth = ScreenUtils.getScreenWidth(puzzleActivity)

    override fun updateViewWidth() {
        val size: Int = boxAdapter.currentList.size
        // Same width rule as the packed box: twice the padding plus one slot per piece, applied by
        // reassigning layoutParams.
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
        val size: Int = boxAdapter.currentList.size
        if (size > maxSize) {
            var delta = scrollX + offsetX - resources.getDimension(DimenRes.box_start_padding)
            divPos = (delta / activity.gameController.screenAdapter.onePieceWidthInRcl + 0.5f).toInt()
            if (divPos >= boxAdapter.currentList.size) {
                divPos = boxAdapter.currentList.size
            }
        } else {
            // Centered case: the left margin is half the unused screen width. Screen 1080, slot
            // 100 and 4 pieces give 340, and offsetX 500 at scrollX 0 yields 160 / 100 + 0.5 =
            // 2.1, so slot 2.
            var delta: Float =
                (screenWidth - size * activity.gameController.screenAdapter.onePieceWidthInRcl).toFloat()
            delta /= 2.0f
            divPos = ((scrollX + offsetX - delta) / activity.gameController.screenAdapter.onePieceWidthInRcl + 0.5f).toInt()
            if (divPos >= boxAdapter.currentList.size) {
                divPos = boxAdapter.currentList.size
            }
        }
        // Touches left of the row clamp to slot 0, so the result always lies between 0 and the
        // list size.
        if (divPos < 0) {
            divPos = 0
        }
        return divPos
    }

    override fun getNextPosToInsert(): Int = boxAdapter.currentList.size

    override fun getPuzzlePieceByXY(offsetX: Float, offsetY: Float): PieceSelection {
        var firstVisI = 0
        var firstVisFound = false
        for ((index, p) in boxAdapter.currentList.withIndex()) {

            val startX: Float = p.viewHolder.itemView.translationX - scrollX
            // As in the packed box, the first index at or right of the scroll origin is noted
            // before hidden pieces are skipped.
            if (!firstVisFound && startX >= 0) {
                firstVisFound = true
                firstVisI = index
            }
            if (p.viewHolder.itemView.visibility != View.VISIBLE) {
                continue
            }
            val endX: Float = startX + activity.gameController.screenAdapter.onePieceWidthInRcl
            if (startX <= offsetX && endX >= offsetX) {
                if (puzzleActivity.gameController.checkWhiteList(p)){
                    return PieceSelection(p, index, index - firstVisI)
                }
                break
            }
        }
        return PieceSelection()
    }

    override fun getTargetPosition(
        index: Int,
        pieceSize: Int
    ): TranslationOffset {
        val itemCount: Int = boxAdapter.currentList.size
        var delta = if (itemCount > maxSize) {
            resources.getDimension(DimenRes.box_start_padding)
        } else {
            // With the numbers above, index 2 maps to 340 + 2 * 100 = 540, and y stays 0.
            val w = screenWidth - itemCount * activity.gameController.screenAdapter.onePieceWidthInRcl
            w / 2.0f
        }
        delta += index * activity.gameController.screenAdapter.onePieceWidthInRcl
        val endY = 0.0f
        return TranslationOffset(delta, endY)
    }

}
