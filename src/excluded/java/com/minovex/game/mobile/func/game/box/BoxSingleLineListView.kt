/*
 * Lays out box pieces in one horizontal row, each piece a fixed width after a start padding on
 * both ends. getTargetPosition places index n at padding plus n widths, and
 * getItemPositionToInsert inverts that to the nearest gap between pieces. getPuzzlePieceByXY finds
 * the visible piece under a drop point using the views' current translations and scroll.
 * getContentWidth and updateViewWidth size the row from the list size with the same formula.
 */
package com.minovex.game.mobile.func.game.box

import android.util.AttributeSet
import android.view.View
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import app.res.DimenRes

class BoxSingleLineListView(val activityInterface: JigsawPuzzleActivityInterface, attrs: AttributeSet?) :
    BoxListView(activityInterface, attrs) {

    /**
     * Each piece adds one fixed width, plus the start padding on both sides, so 4 pieces of 200
     * with padding 16 give 832.
     */
    override fun getContentWidth(): Int {
        val size = boxAdapter.currentList.size

        return (activity.gameController.boxSizeConfig.onePieceWidthInRcl * size + resources.getDimension(DimenRes.box_start_padding) * 2).toInt()
    }

    /**
     * Adding 0.5 before truncating snaps to the nearest gap: padding 16, width 200 and scrollX + x
     * = 316 give 300/200 + 0.5 = 2.0, so the drop goes before the third piece.
     */
    override fun getItemPositionToInsert(x: Float, y: Float): Int {
        //只用到x参数，x是直接拖动piece最左侧的x坐标，即lefttopx-boxslidex
        var pos = ((scrollX + x - resources.getDimension(DimenRes.box_start_padding)) / activity.gameController.boxSizeConfig.onePieceWidthInRcl + 0.5f).toInt()
        // A drop past the last piece becomes an append at the end of the list.
        if (pos >= boxAdapter.currentList.size) {
            pos = boxAdapter.currentList.size
        }

        return pos
    }

    /**
     * New pieces are appended, so the next slot is the current list size.
     */
    override fun getNextPosToInsert(): Int {
        return boxAdapter.currentList.size
    }

    override fun getPuzzlePieceByXY(x: Float, y: Float): PieceSlot {
        //拖动piece释放时使用，传递左上角坐标（translatex,translatey）
        var findIndex = 0
        var first = true

        run loop@{
            boxAdapter.currentList.forEachIndexed { index, piece ->

                val viewHolder = piece.viewHolder
                val left: Float = (viewHolder.itemView.translationX - scrollX)

                // findIndex is the first piece not scrolled off to the left. The third PieceSlot
                // value counts the hit from there.
                if (first && left >= 0) {
                    first = false
                    findIndex = index
                }

                if (viewHolder.itemView.visibility == View.VISIBLE
                    && left <= x && left + activity.gameController.boxSizeConfig.onePieceWidthInRcl >= x
                ) {

                    // The return exits at the first visible piece under x. A piece not on the
                    // whitelist yields an empty slot without searching further.
                    if (activityInterface.gameController.checkWhiteList(piece)) {
                        return PieceSlot(piece, index, index - findIndex)
                    } else {
                        return PieceSlot()
                    }
                }

            }
        }

        return PieceSlot()
    }

    /**
     * Only the index x is used and the row always sits at 0: index 3 with padding 16 and width 200
     * lands at 616.
     */
    override fun getTargetPosition(x: Int, y: Int): TargetPosition {
        //获取box里x，y位置坐标，即translaX，translateY
        return TargetPosition(
            resources.getDimension(DimenRes.box_start_padding) + (x * activity.gameController.boxSizeConfig.onePieceWidthInRcl),
            0f
        )
    }

    override fun shouldScrollWhenInsert(): Boolean {
        return true
    }

    override fun shouldScrollWhenRemove(): Boolean {
        return true
    }

    override fun updateViewWidth() {
        val size = boxAdapter.currentList.size
        changeWidthFl.layoutParams.width =
            (activity.gameController.boxSizeConfig.onePieceWidthInRcl * size + resources.getDimension(DimenRes.box_start_padding) * 2).toInt()

        // Reassigning the params triggers relayout; changing width alone does not.
        changeWidthFl.layoutParams = changeWidthFl.layoutParams

    }
}
