/*
 * When the activity is created, places every checked piece view on the board: it shifts
 * coordinates to center the image, moves each piece into the layout matching its state, sizes it
 * from its span and the game scale, and derives scale, bounds and touch areas. Pieces are handled
 * in ascending merge count, and a matching guide view is laid out when guide pieces exist.
 * Afterwards out-of-range appeared indexes are dropped and BoardAnimListener plugins are told all
 * pieces are resized.
 */
package game.plugin

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.coroutine.ComposeUtils
import app.game.JigsawPieceView
import board.listener.BoardAnimListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.utils.DebugInfoHelper
import java.util.Collections
import kotlin.math.abs

/**
 * 创建布局
 */
class PieceLayoutPlugin(val activity: JigsawPuzzleActivityInterface) : BasePlugin(activity) {

    override fun onActivityCreate() {
        super.onActivityCreate()

        val gameController = activity.gameController

        // A copy, so sorting does not reorder the controller's list.
        val pieceList = ArrayList(gameController.checkPieces)

        // 缩放比例
        val scale = gameController.gameInfo.scale
        // 图片实际宽度
        val imageRealWidth = gameController.screenAdapter.imageRealWidth

        // Horizontal margin that centers the image: a layout of 1080 with an image of 1000 gives
        // 40.
        val left = (gameController.screenAdapter.layoutWidth - gameController.screenAdapter.imageRealWidth) / 2f
        val top = gameController.screenAdapter.topMargin

        // Stable ascending sort by mergeCount; in a shared parent, views added later draw on top,
        // so pieces with more merges end up above.
        Collections.sort(pieceList, PieceOrderComparator())

        for (pieceView in pieceList) {
            // All four coordinates receive the same shift once; pieceIndex takes the left margin
            // truncated to Int.
            pieceView.pieceIndex = pieceView.pieceIndex + left.toInt()
            pieceView.pieceKind = pieceView.pieceKind + top
            pieceView.baseX = pieceView.baseX + left
            pieceView.baseY = pieceView.baseY + top

            // 先从原来的父布局移除
            if (pieceView.parent != null) {
                // A failed removal is reported and the loop still adds the view below.
                try {

                    (pieceView.parent as ViewGroup).removeView(pieceView)

                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            // Free pieces in the adapter go into their holder's item view, free ones outside it
            // into unSolidLayout, placed ones into solidLayout.
            if (pieceView.isFree) {

                if (pieceView.isOutAdapter) {
                    activity.ownBinding.unSolidLayout.addView(pieceView)
                } else {
                    pieceView.viewHolder.itemView.let {
                        (it as ViewGroup).addView(pieceView)
                    }
                }

            } else {

                activity.ownBinding.solidLayout.addView(pieceView)

            }

            if (!pieceView.isFree) {
                pieceView.translationX = pieceView.baseX
                pieceView.translationY = pieceView.baseY
            } else {
                // Free pieces use their own stored position rather than baseX and baseY, shifted
                // down by the top bar.
                pieceView.translationX = pieceView.pieceState.toFloat()
                //top bar height
                pieceView.translationY = pieceView.pieceLayer.toFloat() + gameController.topBarHeight
            }

            val layoutParams = pieceView.layoutParams as FrameLayout.LayoutParams


            var width: Float = pieceView.spanX * scale
            var height: Float = pieceView.spanY * scale

            // When twice the span misses the grid size by one, the size is stretched by
            // grid/(2*span): grid 5 with span 2 gives 5/4, span 3 gives 5/6.
            if (pieceView.spanX < pieceView.gridWidth && abs(pieceView.spanX * 2 - pieceView.gridWidth) == 1) {
                width = width * pieceView.gridWidth / (pieceView.spanX * 2)
            }
            if (pieceView.spanY < pieceView.gridHeight && abs(pieceView.spanY * 2 - pieceView.gridHeight) == 1) {
                height = height * pieceView.gridHeight / (pieceView.spanY * 2)
            }


            // Debug信息的设置
            if (DebugInfoHelper.isShowDebugInfo()) {
                // the piece has its index view only while debug info is shown
                val debugTextView = pieceView.tvIndex
                // Width 1080 with grid 6 gives 1080/18 = 60 px; grids above 12 count as 12.
                val textSize = imageRealWidth / (gameController.gridWidth.coerceAtMost(12) * 3)
                val layoutParam = debugTextView.layoutParams as FrameLayout.LayoutParams
                layoutParam.height = textSize
                layoutParam.width = FrameLayout.LayoutParams.WRAP_CONTENT
                layoutParam.gravity = Gravity.CENTER
                debugTextView.layoutParams = layoutParam
                debugTextView.gravity = Gravity.CENTER
                debugTextView.setBackgroundColor(0xA0FFFFFF.toInt())
                debugTextView.setTextColor(0xFF4A4A4A.toInt())
                debugTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize - 2).toFloat())
                debugTextView.visibility = View.GONE
            }

            // Layout size is truncated; the lost fraction is restored below through baseScale,
            // e.g. 100.6 over 100 gives 1.006.
            layoutParams.width = width.toInt()
            layoutParams.height = height.toInt()

            val realWidth = layoutParams.width
            val realHeight = layoutParams.height

            pieceView.pieceHeight = height
            pieceView.pieceWidth = width

            // 用设置后的realWidth和realHeight计算缩放比例
            pieceView.baseScaleX = width / realWidth
            pieceView.baseScaleY = height / realHeight

            // Right and bottom edges add the integer size to the shifted pieceIndex and pieceKind.
            pieceView.xRight = pieceView.pieceIndex + realWidth
            pieceView.yBottom = pieceView.pieceKind + layoutParams.height
            // 按取整后的宽高修正位置
            pieceView.baseX = ComposeUtils.scaleAndOffset(
                width,
                layoutParams.width.toFloat(),
                0.5f,
                pieceView.baseX
            )
            pieceView.baseY = ComposeUtils.scaleAndOffset(
                height,
                layoutParams.height.toFloat(),
                0.5f,
                pieceView.baseY
            )

            pieceView.correctParamsByAnimation()

            // 设置可点击的范围
            pieceView.generateTouchRects(gameController.gameInfo.isRotate)

            // 如果是普通模式，且有辅助模式
            val guidePieceViews = gameController.gameInfo.guidePieces
            // Runs only with at least gridWidth squared guide pieces and a normal-puzzle activity;
            // the type check also allows reaching its binding.
            if (guidePieceViews != null && guidePieceViews.size >= gameController.gridWidth * gameController.gridWidth
                && activity is PuzzleNormalActivity
            ) {
                // The guide copies the piece's integer size, base position and scale so both share
                // one frame.
                val guideView = guidePieceViews[pieceView.getIndex(gameController.gridWidth)]
                activity.binding.guideLayout.addView(guideView)
                val guideLayoutParams = guideView.layoutParams as FrameLayout.LayoutParams
                guideLayoutParams.width = layoutParams.width
                guideLayoutParams.height = layoutParams.height
                guideView.translationX = pieceView.baseX
                guideView.translationY = pieceView.baseY
                guideView.scaleX = pieceView.baseScaleX
                guideView.scaleY = pieceView.baseScaleY
                guideView.layoutParams = guideLayoutParams
            }
        }

        // 移除越界的索引
        gameController.gameInfo.appearedRclIndexes.removeIf { rclIndex ->
            return@removeIf rclIndex < 0 || rclIndex >= gameController.gridWidth * gameController.gridWidth
        }

        // Notify done changing
        activity.pluginList.forEach { plugin ->
            if (plugin is BoardAnimListener) {
                // Sent once, after every piece has its final size and position.
                plugin.onAllPieceResized()
            }
        }
    }

    class PieceOrderComparator : Comparator<JigsawPieceView> {
        override fun compare(pieceView1: JigsawPieceView, pieceView2: JigsawPieceView): Int {
            // Lower mergeCount comes first; equal counts compare as 0, so their list order is
            // kept.
            return pieceView1.mergeCount - pieceView2.mergeCount
        }
    }

}
