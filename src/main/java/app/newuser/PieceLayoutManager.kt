/*
 * Implements PieceLocator by attaching every piece in the game's checkPieces list to a parent
 * view, then sizing and positioning it. Pieces are processed in ascending mergeCount order. Free
 * pieces go into the main layout or their adapter item view, and the rest go into solidLayout.
 * Each piece's size comes from its span times gameInfo.scale. Its coordinates are shifted by
 * imageView's left/top offset, then its translation, touch rects and animation params are
 * refreshed. The offset is added to the stored values on every call, so calling twice on the same
 * pieces shifts them twice.
 */
package app.newuser

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.utils.DebugInfoHelper
import app.grid.PuzzleGame
import app.game.JigsawPieceView
import jalrilia.PieceLocator
import app.coroutine.ComposeUtils
import java.util.Collections
import java.util.Comparator
import kotlin.math.abs

class PieceLayoutManager(val imageView: View, val layout: FrameLayout, val solidLayout: FrameLayout, val gameController: PuzzleGame) :
    PieceLocator {

    /**
     * Both target layouts are emptied before pieces are re-added.
     */
    override fun locatePieces() {
        layout.removeAllViews()
        solidLayout.removeAllViews()
        val gameController = gameController
        val pieceSize: Float = gameController.gameInfo.scale
        // Sorts a copy so the game's own list order is untouched. Collections.sort is stable, so
        // equal mergeCount keeps list order. Earlier-added views sit lower in their parent's
        // drawing order.
        val sorted: MutableList<JigsawPieceView> = java.util.ArrayList(gameController.checkPieces)
        Collections.sort(sorted, LocatePieceComparator())
        for (piece in sorted) {
            // These four fields are moved from image-relative to layout-relative coordinates by
            // adding imageView.left/top.
            piece.pieceIndex = piece.pieceIndex + imageView.left
            piece.pieceKind = piece.pieceKind + imageView.top
            piece.baseX = piece.baseX + imageView.left
            piece.baseY = piece.baseY + imageView.top
            // A view can only have one parent, and addView on a parented view throws. Detaching
            // first avoids that, and any failure is logged to Crashlytics and the loop continues.
            if (piece.parent != null) {
                try {
                    (piece.parent as ViewGroup).removeView(piece)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            if (piece.isFree) {
                if (piece.isOutAdapter) {
                    layout.addView(piece)
                } else {
                    (piece.viewHolder.itemView as ViewGroup).addView(piece)
                }
            } else {
                solidLayout.addView(piece)
            }

            val params = piece.layoutParams as FrameLayout.LayoutParams
            var pieceWidth: Float = piece.spanX * pieceSize
            var pieceHeight: Float = piece.spanY * pieceSize
            // Widens a piece whose doubled span is one off the grid width. For example, with scale
            // 100, spanX 2 and gridWidth 5 give abs(4-5)=1, so 200*5/4 = 250. With spanX 3 the
            // result is 300*5/6 = 250, so both become half of 5*scale.
            if (piece.spanX < piece.gridWidth && abs((piece.spanX shl 1) - piece.gridWidth) == 1) {
                pieceWidth = pieceWidth * piece.gridWidth / (piece.spanX shl 1)
            }
            if (piece.spanY < piece.gridHeight && abs((piece.spanY shl 1) - piece.gridHeight) == 1) {
                pieceHeight = pieceHeight * piece.gridHeight / (piece.spanY shl 1)
            }
            if (DebugInfoHelper.isShowDebugInfo()) {
                if (piece.tvIndex != null) {
                    // Debug label height uses integer division. For example, imageView height 1200
                    // and gridWidth 20 (capped to 12) give 1200/36 = 33 px, with a text size of 31
                    // px.
                    val newHeight = imageView.height / (gameController.gridWidth.coerceAtMost(12) * 3)
                    val tervLayoutParams = piece.tvIndex.layoutParams as FrameLayout.LayoutParams
                    tervLayoutParams.height = newHeight
                    tervLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    tervLayoutParams.gravity = Gravity.CENTER
                    piece.tvIndex.layoutParams = tervLayoutParams
                    piece.tvIndex.gravity = Gravity.CENTER
                    piece.tvIndex.setBackgroundColor(Color.parseColor("#A0ffffff"))
                    piece.tvIndex.setTextColor(Color.parseColor("#4A4A4A"))
                    piece.tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, (newHeight-2).toFloat())
                }
            }

            // Truncation to Int can drop a fraction. The baseScale fields below keep the ratio of
            // the float size to the integer size, e.g. 250.6/250 ≈ 1.0024.
            params.width = pieceWidth.toInt()
            params.height = pieceHeight.toInt()
            piece.pieceHeight = pieceHeight
            piece.pieceWidth = pieceWidth
            piece.baseScaleX = pieceWidth / params.width
            piece.baseScaleY = pieceHeight / params.height
            // xRight and yBottom use the integer params size added to the already-shifted
            // pieceIndex and pieceKind.
            piece.xRight = piece.pieceIndex + params.width
            piece.yBottom = piece.pieceKind + params.height
            // Base positions are recomputed from the float and integer sizes with a 0.5f factor,
            // after the offset shift above.
            piece.baseX =
                ComposeUtils.scaleAndOffset(pieceWidth, params.width.toFloat(), 0.5f, piece.baseX)
            piece.baseY =
                ComposeUtils.scaleAndOffset(pieceHeight, params.height.toFloat(), 0.5f, piece.baseY)


            // Non-free pieces are placed at their base position and made VISIBLE but fully
            // transparent.
            if (!piece.isFree) {
                piece.translationX = piece.baseX
                piece.translationY = piece.baseY
                piece.visibility = View.VISIBLE
                piece.alpha = 0f
            } else {
                // Free pieces take translation from pieceState and pieceLayer, with Y pushed down
                // by the top bar height.
                piece.translationX = piece.pieceState.toFloat()
                piece.translationY = piece.pieceLayer.toFloat() + gameController.topBarHeight
            }
            // Called only after size and translation are set, so both calls see the final values.
            piece.correctParamsByAnimation()
            piece.generateTouchRects(gameController.gameInfo.isRotate)
        }
    }


    // 重新计算pieces的位置
    // 重新计算位置，是对所有的pieces都重新计算一遍
    fun relocatePiecesStep() {
        // Same steps as locatePieces, but without clearing the layouts first. Free pieces are also
        // set VISIBLE with alpha 0 here.
        val gameController = gameController
        val pieceSize: Float = gameController.gameInfo.scale
        val sorted: MutableList<JigsawPieceView> = java.util.ArrayList(gameController.checkPieces)
        // Ascending mergeCount, same ordering as locatePieces.
        Collections.sort(sorted, RelocatePieceComparator())
        for (piece in sorted) {
            piece.pieceIndex = piece.pieceIndex + imageView.left
            piece.pieceKind = piece.pieceKind + imageView.top
            piece.baseX = piece.baseX + imageView.left
            piece.baseY = piece.baseY + imageView.top
            if (piece.parent != null) {
                try {
                    (piece.parent as ViewGroup).removeView(piece)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            if (piece.isFree) {
                if (piece.isOutAdapter) {
                    layout.addView(piece)
                } else {
                    (piece.viewHolder.itemView as ViewGroup).addView(piece)
                }
            } else {
                solidLayout.addView(piece)
            }
            val params = piece.layoutParams as FrameLayout.LayoutParams
            var pieceWidth: Float = piece.spanX * pieceSize
            var pieceHeight: Float = piece.spanY * pieceSize
            if (piece.spanX < piece.gridWidth && abs((piece.spanX shl 1) - piece.gridWidth) == 1) {
                pieceWidth = pieceWidth * piece.gridWidth / (piece.spanX shl 1)
            }
            if (piece.spanY < piece.gridHeight && abs((piece.spanY shl 1) - piece.gridHeight) == 1) {
                pieceHeight = pieceHeight * piece.gridHeight / (piece.spanY shl 1)
            }
            if (DebugInfoHelper.isShowDebugInfo()) {
                if (piece.tvIndex != null) {
                    val newHeight = imageView.height / (gameController.gridWidth.coerceAtMost(12) * 3)
                    val tervLayoutParams = piece.tvIndex.layoutParams as FrameLayout.LayoutParams
                    tervLayoutParams.height = newHeight
                    tervLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    tervLayoutParams.gravity = Gravity.CENTER
                    piece.tvIndex.layoutParams = tervLayoutParams
                    piece.tvIndex.gravity = Gravity.CENTER
                    piece.tvIndex.setBackgroundColor(Color.parseColor("#A0ffffff"))
                    piece.tvIndex.setTextColor(Color.parseColor("#4A4A4A"))
                    piece.tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_PX, (newHeight-2).toFloat())
                }
            }
            params.width = pieceWidth.toInt()
            params.height = pieceHeight.toInt()
            piece.pieceHeight = pieceHeight
            piece.pieceWidth = pieceWidth
            piece.baseScaleX = pieceWidth / params.width
            piece.baseScaleY = pieceHeight / params.height
            piece.xRight = piece.pieceIndex + params.width
            piece.yBottom = piece.pieceKind + params.height
            piece.baseX =
                ComposeUtils.scaleAndOffset(pieceWidth, params.width.toFloat(), 0.5f, piece.baseX)
            piece.baseY =
                ComposeUtils.scaleAndOffset(pieceHeight, params.height.toFloat(), 0.5f, piece.baseY)
            // Both branches leave the piece VISIBLE but transparent.
            if (!piece.isFree) {
                piece.translationX = piece.baseX
                piece.translationY = piece.baseY
                piece.visibility = View.VISIBLE
                piece.alpha = 0f
            } else {
                piece.translationX = piece.pieceState.toFloat()
                piece.translationY = piece.pieceLayer.toFloat() + gameController.topBarHeight
                piece.visibility = View.VISIBLE
                piece.alpha = 0f
            }
            piece.correctParamsByAnimation()
            piece.generateTouchRects(gameController.gameInfo.isRotate)
        }
    }


    /**
     * Orders by mergeCount, ascending, using subtraction.
     */
    class LocatePieceComparator : Comparator<JigsawPieceView> {
        override fun compare(lhs: JigsawPieceView, rhs: JigsawPieceView): Int {
            return lhs.mergeCount - rhs.mergeCount
        }
    }


    /**
     * Same ordering rule as LocatePieceComparator; used by relocatePiecesStep.
     */
    class RelocatePieceComparator :
        Comparator<JigsawPieceView> {
        override fun compare(lhs: JigsawPieceView, rhs: JigsawPieceView): Int {
            return lhs.mergeCount - rhs.mergeCount
        }
    }
}
