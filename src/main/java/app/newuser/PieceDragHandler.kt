/*
 * Handles the end of a piece drag on the new-user board. The constructor connects the zoom layout
 * helper and a touch listener on the touch area. A touch-up reaches finishDrag, which either puts
 * a single piece back into the box list or moves the selected pieces onto the board and aligns
 * them. It then clears all drag state through resetDragState. A touch-up that arrives while
 * isAnimating is true is stored in pendingEvent and replayed by PendingDragListener when the
 * animation ends.
 */
package app.newuser

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.puzzle.box.BoxScrollView
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import app.binding.DialogBoardNewUserBinding
import app.game.JigsawPieceView
import app.game.PieceGroup
import log.Logger2
import game.plugin.BoardTouchListener
import game.plugin.CoordinateConverter
import game.plugin.PieceMergeHandler
import util.StringFormatter

/**
 * Drag handling for puzzle pieces in the new-user dialog.
 */
@SuppressLint("ClickableViewAccessibility")
class PieceDragHandler(activity: NewuserActivityContainer) : PieceMergeHandler(activity) {

    val binding: DialogBoardNewUserBinding = activity.binding

    /**
     * Pieces that move together in the current drag; their start positions are zeroed and the list
     * is emptied in resetDragState.
     */
    val selectedPieces = ArrayList<JigsawPieceView>()

    /**
     * Box list index for the drag, or -1 when there is none; when it is 0 or more, finishDrag
     * forwards the touch-up to the list.
     */
    var draggedIndex = -1

    var isIdle = true

    val touchArea: FrameLayout = binding.touchReceiveFl

    val boxListView: BoxScrollView = activity.ownBinding.boxListView

    var anchorPiece: JigsawPieceView? = null

    var dragStarted = false

    var touchDownX = 0f

    var touchDownY = 0f

    var autoScrollEnabled = false

    var listOffsetY = 0f

    var lastScrollY = 0f

    var isAnimating = false

    var wasDragged = false

    /**
     * Touch-up saved by finishDrag while an animation runs; PendingDragListener replays it and
     * then clears it.
     */
    var pendingEvent: MotionEvent? = null

    var dragDistance = 0f

    init {
        // 设置帮助类
        binding.zoomLayout.setGameTouchHelper(this, activity)

        touchArea.setOnTouchListener(
            BoardTouchListener(
                this, activity, 1
            )
        )
    }

    /**
     * Forwards the touch event to the box list, shifted up by the list's top offset.
     */
    fun scrollListBy(event: MotionEvent, fy: Int) {
        if (!boxListView.canScroll) return
        // A shifted copy is dispatched so the caller's event keeps its coordinates: with fy 200, a
        // touch at y 500 reaches the list at y 300.
        val newEv = MotionEvent.obtain(event)
        newEv.offsetLocation(0f, -fy.toFloat())
        boxListView.dispatchTouchEvent(newEv)
        newEv.recycle()
    }

    fun resetDragState() {
        resetFixXY()
        selectedPiece = null
        draggedIndex = -1
        dragStarted = false
        isAnimating = false

        // Start positions are cleared before the list is emptied; after clear() this loop would
        // visit nothing.
        selectedPieces.forEach {
            it.startViewX = 0f
            it.startViewY = 0f
        }
        touchDownX = 0f
        touchDownY = 0f
        wasDragged = false
        this.selectedPieces.clear()
        this.isIdle = true
        dragDistance = 0f
        anchorPiece = null
    }

    /**
     * Handles the end of a drag: the pieces either go back into the box list or are dropped onto the board.
     */
    fun finishDrag(event: MotionEvent, fx: Float, fy: Int) {

        // While an animation runs, the touch-up is only remembered, and PendingDragListener calls
        // this method again when the animation ends.
        if (isAnimating) {
            isDoingAnimation = true

            pendingEvent = event


            return
        }
        var hasSwapper = false
        val tmpSelectPiece = selectedPiece
        val pieces = selectedPieces
        // No selected piece, or no drag started, counts as a tap: only a locked piece that is
        // already on the board is raised to the front.
        if (tmpSelectPiece == null || !dragStarted) {
            if (tmpSelectPiece?.isLocked == true && selectedPiece!!.isOutAdapter) {
                selectedPiece!!.bringToFront()
            }
        } else {
            val first = pieces[0]
            val parent = binding.mainLayout
            val zoomLayout = binding.zoomLayout
            if (first.isOutAdapter) {
                // A single piece whose middle ends below the list top goes back into the box list,
                // and nothing is placed on the board.
                if (isInRclNoCovered(first, binding.zoomLayout.zoom, fy) && pieces.size <= 1) {
                    boxListView.notifyItemInsert(this.listOffsetY, fx - fy, first)
                    if (!first.isLocked) {
                        // 添加用户拖动操作
                        gameController.gameInfo.tagParams.addChipDragReturnCount()
                    }
                    hasSwapper = false
                } else {
                    // A lone group is split into its member pieces, which replace the selection;
                    // the anchor piece, or else the first member, becomes the reference piece.
                    if (pieces.size == 1 && pieces[0] is PieceGroup) {
                        val pgs = (pieces[0] as PieceGroup).pieceGroup
                        (pieces[0] as PieceGroup).separateWhenTouchUp(zoomLayout, parent, false)
                        selectedPiece = anchorPiece ?: pgs[0]
                        pieces.clear()
                        pieces.addAll(pgs)
                        binding.draggingFl.removeAllViews()
                    } else {
                        pieces.forEach { p ->
                            val zoom = zoomLayout.zoom
                            // Translation is corrected for scaling around the view centre: with
                            // zoom 2, base scale 1 and width 100, x moves left by 50.
                            val pxg = p.translationX - (zoom - p.baseScaleX) * 0.5f * p.width
                            val pyg = p.translationY - (zoom - p.baseScaleY) * 0.5f * p.height
                            val pmx =
                                CoordinateConverter.transferScreenPosToGamePosX(pxg, activity.ownBinding.zoomLayout, p)
                            val pmy =
                                CoordinateConverter.transferScreenPosToGamePosY(pyg, activity.ownBinding.zoomLayout, p)
                            (p.parent as ViewGroup).removeView(p)
                            parent.addView(p)
                            p.isDragging = false
                            p.isOutAdapter = true
                            p.translationX = pmx
                            p.translationY = pmy
                            p.scaleX = p.baseScaleX
                            p.scaleY = p.baseScaleY
                            p.visibility = View.VISIBLE
                        }
                        hasSwapper = true
                        if (first.isLocked) {
                            // 添加用户拖动操作
                            gameController.gameInfo.tagParams.addChipTotalDragInBoardCount()
                        }
                    }
                    hasSwapper = true
                }
            } else {
                // A piece that never left the list is put back into it.
                boxListView.notifyItemInsert(this.listOffsetY, fx - fy, first)
            }
        }
        if (draggedIndex >= 0) {
            scrollListBy(event, fy)
        }
        val ourCurrentPiece = selectedPiece
        if (!hasSwapper || ourCurrentPiece == null) {
            // 点击事件或者是放回列表都走这里

        } else {
            pieces.forEach {
                it.setParamsByAnimation()
            }

            if (gameController.gameInfo.skipPivotAdjust) {
                pieces.forEach {
                    it.setParamsByAnimation()
                }
            } else {
                // 以基准块为准对齐其余块
                val zeroP =
                    if (pieces.contains(ourCurrentPiece) || pieces.size == 0) ourCurrentPiece else pieces[0]
                zeroP.setParamsByAnimation()
                zeroP.adjustLocationAtBegin()
                pieces.forEach {
                    it.setParamsByPivotPiece(zeroP)
                }

            }
        }

        selectedPiece = null
        // 模拟吸附或者普通放结束
        if (hasSwapper && ourCurrentPiece != null) {
            Logger2.e("asdvadvwq", StringFormatter.format("tmpSelectPiece ", ourCurrentPiece is PieceGroup))

            // Only a drop onto the board passes the reference piece on to multiTouchOrTouchUp2.
            multiTouchOrTouchUp2(ourCurrentPiece)
        }
        // State is reset last on every path that gets here, including taps and returns to the
        // list.
        resetDragState()
    }

    /**
     * Returns the inherited selection, or null if reading it throws.
     */
    override fun getCurrentSelectPiece(): JigsawPieceView? = try {
        selectedPiece
    } catch (e: Exception) {
        null
    }

    /**
     * Whether the piece's vertical middle, relative to the game area and adjusted for rotation, lies below [rvTop].
     */
    override fun isInRclNoCovered(piece: JigsawPieceView, zoom: Float, rvTop: Int): Boolean {
        val location = intArrayOf(0, 0)

        piece.getLocationInWindow(location)
        location[0] -= binding.gamePart.left
        location[1] -= binding.gamePart.top

        // At 180 or 270 degrees the offset becomes minus half the scaled height instead of plus
        // half: height 100 at zoom 1 gives -50 instead of +50.
        val translateType = piece.direction != 0
                && (piece.direction % 360 == 270 || piece.direction % 360 == 180)

        val moveAddY = if (translateType) {
            piece.height * 0.5f * zoom - piece.height * zoom
        } else {
            piece.height * 0.5f * zoom
        }
        // Example: a window top of 400 minus a game part top of 100 gives 300, and 300 plus 50 is
        // 350, which is greater than an rvTop of 320.
        return location[1] + moveAddY > rvTop
    }

    /**
     * Replays the touch-up that arrived while an animation was running.
     */
    class PendingDragListener(private val piece: PieceDragHandler, private val fy: Int) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Both flags are cleared before the replay so that finishDrag does not store the event
            // again.
            piece.isAnimating = false
            piece.isDoingAnimation = false
            val pe = piece.pendingEvent
            if (pe != null) {
                // lastScrollY is passed as the horizontal position fx.
                piece.finishDrag(pe, piece.lastScrollY, fy)
                piece.pendingEvent = null
            }

        }
    }

}
