/*
 * Lays out box pieces in two rows as a snake: the first half, rounded up, runs left to right on
 * the top row and the rest return right to left on the bottom row. getTargetPosition places each
 * index, getItemPositionToInsert turns a touch into an index in that order, and getPuzzlePieceByXY
 * finds the touched piece. updateViewWidth sizes the container to the top row, and the rows
 * overlap by lineSpacing.
 */
package com.minovex.game.mobile.`fun`.game.box

import android.util.AttributeSet
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import jigsaw.puzzle.game.banana.R

class BoxDoubleLineListView(
    context: JigsawPuzzleActivityInterface,
    attrs: AttributeSet?
) : BoxListView(context, attrs) {

    private val lineSpacing =
        context.resources.getDimension(R.dimen.dp_9) + context.resources
            .getDimension(R.dimen.dp_0_5)

    init {
        // Two box heights minus the overlap, since the bottom row starts one box height less
        // lineSpacing down.
        setViewHeight((resources.getDimensionPixelSize(R.dimen.one_box_height) * 2 - lineSpacing).toInt())
    }

    // Reused for every target position result
    private val reusableTarget = TargetPosition(0f)

    override fun adaptGameView() {
    }

    override fun getItemPositionToInsert(downX: Float, downY: Float): Int {
        // Column under the touch, rounded to the nearest boundary by adding 0.5.
        val needMoveIndex = ((downX + scrollX -
                resources.getDimension(R.dimen.box_start_padding)) /
                resources.getDimension(R.dimen.width_in_box) + 0.5f).toInt()
        val size = boxAdapter.getPieces().size
        val topLineSize = (size + 1) / 2
        // Touches below the middle of the overlap count as bottom row. Example: with 6 pieces (top
        // row 3), column 1 on the bottom gives 5; with 5 pieces it gives 4.
        if (downY >= resources.getDimension(R.dimen.one_box_height) - lineSpacing / 2) {
            //bottom
            if (needMoveIndex < topLineSize) {
                //加到index前面
                return if (boxAdapter.getPieces().size % 2 == 0) {
                    //满的
                    topLineSize * 2 - needMoveIndex
                } else {
                    (topLineSize * 2 - needMoveIndex - 1)
                }
            }
        } else {
            if (needMoveIndex < topLineSize) {
                return needMoveIndex
            }
        }
        //加到末尾
        return topLineSize
    }

    override fun getNextPosToInsert(): Int {
        return (boxAdapter.getPieces().size + 1) / 2
    }

    override fun getPuzzlePieceByXY(x: Float, y: Float): PieceSlot {
        val topLineCount = (boxAdapter.getPieces().size + 1) / 2
        boxAdapter.getPieces().forEachIndexed { index, it ->
            val startX = it.viewHolder.itemView.translationX - scrollX
            // Hit areas split the overlap at its middle: the top ends and the bottom starts at one
            // box height minus lineSpacing/2.
            val startY = if (index < topLineCount) {
                it.viewHolder.itemView.translationY
            } else {
                it.viewHolder.itemView.translationY + lineSpacing / 2
            }
            val endY = if (index < topLineCount) {
                it.viewHolder.itemView.translationY + resources.getDimension(R.dimen.one_box_height) -
                        lineSpacing / 2
            } else {
                it.viewHolder.itemView.translationY + resources.getDimension(R.dimen.one_box_height)
            }
            if (it.viewHolder.itemView.visibility == VISIBLE) {
                if (startX <= x && startX + resources.getDimension(R.dimen.width_in_box) >= x) {
                    if (startY <= y && endY >= y) {
                        return PieceSlot(it, index)
                    }
                }
            }
        }
        return PieceSlot()
    }

    /**
     * The bottom column mirrors the index. Example: size 5 (top 3) puts index 3 in column 1 and
     * index 4 in column 0; size 6 puts index 3 in column 2. The same object comes back each call,
     * so its values change on the next call.
     */
    override fun getTargetPosition(index: Int, size: Int): TargetPosition {
        val topLineCount = (size + 1) / 2
        reusableTarget.apply {
            if (index < topLineCount) {
                this.translationX =
                    resources.getDimension(R.dimen.box_start_padding) + resources.getDimension(
                        R.dimen.width_in_box
                    ) * index
                this.translationY = 0f
            } else {
                if (size % 2 == 0) {
                    this.translationX =
                        resources.getDimension(R.dimen.box_start_padding) + resources.getDimension(R.dimen.width_in_box) * (
                                topLineCount * 2 - index - 1
                                )
                } else {
                    this.translationX =
                        resources.getDimension(R.dimen.box_start_padding) + resources.getDimension(R.dimen.width_in_box) * (
                                topLineCount * 2 - index - 2
                                )
                }
                this.translationY = resources.getDimension(R.dimen.one_box_height) - lineSpacing
            }
        }
        return reusableTarget
    }

    override fun shouldScrollWhenInsert(): Boolean {
        // True when the count is odd, that is when the top row holds one more piece than the
        // bottom.
        return boxAdapter.getPieces().size % 2 == 1
    }

    override fun shouldScrollWhenRemove(): Boolean {
        return boxAdapter.getPieces().size % 2 != 1
    }

    override fun updateViewWidth() {
        val topLineSize = (boxAdapter.getPieces().size + 1) / 2
        // Width follows the top row, which is never shorter than the bottom; reassigning
        // layoutParams makes the view lay out again.
        changeWidthFl.layoutParams.width =
            (resources.getDimension(R.dimen.width_in_box) * topLineSize + resources.getDimension(R.dimen.box_start_padding) * 2).toInt()
        changeWidthFl.layoutParams = changeWidthFl.layoutParams
    }

    /**
     * Exposes lineSpacing, the sum of dp_9 and dp_0_5.
     */
    val dp_9_5: Float
        get() = lineSpacing
}
