/*
 * Lays box pieces out in one horizontal row and maps touch coordinates to slots in it. Rows of
 * maxSize pieces or fewer are centred on the screen, and longer ones start at box_start_padding
 * and scroll. getItemPositionToInsert and getTargetPosition use the same left edge, so a drop slot
 * matches where its piece is drawn.
 */
package com.minovex.game.mobile.func.game.box

import android.util.AttributeSet
import android.view.View
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.ScreenUtils
import app.res.DimenRes

class BoxCenterLineListView(val activityInterface: JigsawPuzzleActivityInterface, attrs: AttributeSet?) : BoxListView(activityInterface, attrs) {
    /**
     * Number of whole pieces the screen width holds; a larger count switches from the centred
     * layout to the padded one.
     */
    val maxSize = ScreenUtils.getScreenWidth(activityInterface) / activity.gameController.boxSizeConfig.onePieceWidthInRcl

    val screenWidth = ScreenUtils.getScreenWidth(activityInterface)

    override fun getContentWidth(): Int {
        val size = boxAdapter.currentList.size

        return (activity.gameController.boxSizeConfig.onePieceWidthInRcl * size + resources.getDimension(DimenRes.box_start_padding) * 2).toInt()
    }

    override fun getItemPositionToInsert(x: Float, y: Float): Int {
        //只用到x参数，x是直接拖动piece最左侧的x坐标，即lefttopx-boxslidex
        val size = boxAdapter.currentList.size
        var pos = 0
        if (size > maxSize) {
            // Adding 0.5 before toInt rounds to the nearest slot: padding 20, width 100, scrollX 0
            // and x 170 give 150/100 + 0.5, which is slot 2.
            pos = ((scrollX + x - resources.getDimension(DimenRes.box_start_padding)) / activity.gameController.boxSizeConfig.onePieceWidthInRcl + 0.5f).toInt()
            if (pos >= boxAdapter.currentList.size) {
                pos = boxAdapter.currentList.size
            }
        } else {
            //box的宽度不够，需要居中展示
            val listW = (activity.gameController.boxSizeConfig.onePieceWidthInRcl * size)
            // Centred start: a screen of 1080 with 4 pieces of width 100 gives 340, so x 390 maps
            // to slot 1.
            val leftStart = (screenWidth - listW).toFloat() / 2
            pos = ((scrollX + x - leftStart) / activity.gameController.boxSizeConfig.onePieceWidthInRcl + 0.5f).toInt()
            if (pos >= boxAdapter.currentList.size) {
                pos = boxAdapter.currentList.size
            }
        }
        if (pos < 0) {
            pos = 0
        }

        return pos
    }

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

                if (first && left >= 0) {
                    first = false
                    findIndex = index
                }

                // The first visible item spanning x wins, and the return leaves the whole
                // function, so a piece failing checkWhiteList gives an empty PieceSlot without
                // trying later items.
                if (viewHolder.itemView.visibility == View.VISIBLE
                    && left <= x && left + activity.gameController.boxSizeConfig.onePieceWidthInRcl >= x
                ) {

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

    override fun getTargetPosition(x: Int, y: Int): TargetPosition {
        //获取box里x，y位置坐标，即translaX，translateY
        val size = boxAdapter.currentList.size

        var leftStart = 0f
        if (size > maxSize) {
            leftStart = resources.getDimension(DimenRes.box_start_padding)
        } else {
            //box的宽度不够，需要居中展示
            val listW = (activity.gameController.boxSizeConfig.onePieceWidthInRcl * size)
            leftStart = (screenWidth - listW).toFloat() / 2
        }

        // x is a slot index and y is unused; slot 2 of 4, centred on 1080 with width 100, lands at
        // 540.
        return TargetPosition(
            leftStart + (x * activity.gameController.boxSizeConfig.onePieceWidthInRcl),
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

        // Reassigning the params goes through setLayoutParams, which requests a layout so the new
        // width applies.
        changeWidthFl.layoutParams = changeWidthFl.layoutParams

    }
}
