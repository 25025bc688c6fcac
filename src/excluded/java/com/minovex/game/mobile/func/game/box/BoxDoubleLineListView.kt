/*
 * Lays box pieces out in two overlapping rows, tracing a U. The first (n+1)/2 items fill the top
 * row from left to right, and the rest fill the bottom row from right to left. getTargetPosition
 * places an index on that path, and getItemPositionToInsert turns a drop point back into an index
 * along it.
 */
package com.minovex.game.mobile.func.game.box

import android.util.AttributeSet
import android.view.View
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import app.res.DimenRes

class BoxDoubleLineListView(activityInterface: JigsawPuzzleActivityInterface, attrs: AttributeSet?) :
    BoxListView(
        activityInterface,
        attrs
    ) {

    /**
     * Vertical overlap of the two rows; the view's height is two box heights minus this value.
     */
    val dp_9_5: Float

    /**
     * The same instance is mutated and returned by every getTargetPosition call, so a caller that
     * keeps a result sees it change on the next call.
     */
    private val reusablePosition: TargetPosition

    init {
        dp_9_5 = activityInterface.resources.getDimension(DimenRes.dp_9) +
            activityInterface.resources.getDimension(DimenRes.dp_0_5)

        setViewHeight(((resources.getDimensionPixelSize(DimenRes.one_box_height) * 2) - dp_9_5).toInt())

        reusablePosition = TargetPosition(0f, 0f)
    }

    override fun adaptGameView() {
    }

    override fun getContentWidth(): Int {
        val width = (boxAdapter.currentList.size + 1) / 2
        return (width * resources.getDimension(DimenRes.width_in_box) + resources.getDimension(DimenRes.box_start_padding) * 2).toInt()
    }

    override fun getItemPositionToInsert(x: Float, y: Float): Int {
        // The column is rounded and then clamped to the top row count; for example, padding 20,
        // width 100 and x 170 give column 2.
        var pos = ((scrollX + x - resources.getDimension(DimenRes.box_start_padding)) / resources.getDimension(
            DimenRes.width_in_box
        ) + 0.5f).toInt()
        if (pos >= (getNextPosToInsert())) {
            pos = getNextPosToInsert()
        }

        // A drop below this line is mirrored onto the reversed bottom row. With 5 items the top
        // row holds 3, so column 1 becomes 6 - 1 - 1 = 4; with 4 items, column 1 becomes 3.
        if (y >= resources.getDimension(DimenRes.one_box_height) - dp_9_5 / 2) {
            //下面一行
            if (pos < getNextPosToInsert()) {
                val list = boxAdapter.currentList
                if (list.size % 2 == 0) {
                    pos = (getNextPosToInsert() * 2) - pos
                } else {
                    pos = (getNextPosToInsert() * 2) - pos - 1
                }
            }
        }

        return pos
    }

    override fun getNextPosToInsert(): Int {
        return (boxAdapter.currentList.size + 1) / 2
    }


    override fun getPuzzlePieceByXY(x: Float, y: Float): PieceSlot {
        //xy都是最左上角的坐标
        val insertLine = (boxAdapter.currentList.size + 1) / 2

        boxAdapter.currentList.forEachIndexed { index2, piece ->
            val holder = piece.viewHolder
            val xStart = (holder.itemView.translationX - scrollX)
            val yStart: Float
            val yEnd: Float

            // Top row items end, and bottom row items begin, at one box height minus half the
            // overlap, so the band the rows share is split between them.
            if (index2 < insertLine) {
                yStart =
                    (holder.itemView.translationY)
                yEnd =
                    resources.getDimension(DimenRes.one_box_height) + (holder.itemView.translationY) - dp_9_5 / 2
            } else {
                yStart =
                    (holder.itemView.translationY + dp_9_5 / 2)
                yEnd =
                    (holder.itemView.translationY) + (resources.getDimension(DimenRes.one_box_height))
            }
            if (holder.itemView.visibility == View.VISIBLE
                && xStart <= x && xStart + resources.getDimension(DimenRes.width_in_box) >= x
                && yStart <= y && yEnd >= y
            ) {
                return PieceSlot(piece, index2)

            }
        }

        return PieceSlot()
    }

    override fun getTargetPosition(x: Int, y: Int): TargetPosition {
        // y is the item count and x is the index. With 5 items, index 3 gets column 6 - 3 - 2 = 1
        // and index 4 gets column 0; with 4 items, indices 2 and 3 get columns 1 and 0.
        val lineInsert = (y + 1) / 2
        val position = reusablePosition
        if (x < lineInsert) {
            position.translationX =
                resources.getDimension(DimenRes.box_start_padding) + resources.getDimension(DimenRes.width_in_box) * x
            position.translationY = 0f
        } else {
            val topIndex: Int
            if (y % 2 == 0) {
                topIndex = lineInsert * 2 - x - 1
            } else {
                topIndex = lineInsert * 2 - x - 2
            }

            position.translationX =
                resources.getDimension(DimenRes.box_start_padding) + resources.getDimension(DimenRes.width_in_box) * topIndex
            position.translationY =
                resources.getDimension(DimenRes.one_box_height) - dp_9_5
        }

        return position
    }

    override fun shouldScrollWhenInsert(): Boolean {
        // The top row count (n+1)/2 grows only when n becomes odd and shrinks only when n becomes
        // even; for example, going from 4 to 5 adds a column and going from 5 to 4 removes one.
        return boxAdapter.currentList.size % 2 == 1
    }

    override fun shouldScrollWhenRemove(): Boolean {
        return boxAdapter.currentList.size % 2 != 1
    }

    override fun updateViewWidth() {
        val width = (boxAdapter.currentList.size + 1) / 2
        changeWidthFl.layoutParams.width = (width * resources.getDimension(DimenRes.width_in_box) +
            resources.getDimension(DimenRes.box_start_padding) * 2).toInt()

        changeWidthFl.layoutParams = changeWidthFl.layoutParams

    }
}
