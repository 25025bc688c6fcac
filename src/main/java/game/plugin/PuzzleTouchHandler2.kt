/*
 * Manages piece dragging on the puzzle screen. It owns the drag state (selected piece, offsets and
 * flags), installs a board touch listener on the touch-receiving layer, and forwards events to the
 * zoom layout or the box list. On release, handleTouchUp either returns the piece to the box list
 * or places it on the unsolid layer at board coordinates, then notifies plugins and resets state
 * through resetTouchState. A release that arrives during an animation is parked in pendingEvent
 * and replayed by PendingTouchReplayListener when the animation ends.
 */
package game.plugin

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.event.PieceLocateAction
import app.game.JigsawPieceView
import app.game.PieceGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import kotlinx.coroutines.Job
import board.listener.PieceTouchListener as DraggedPieceLifecycleListener
import log.Logger2
import recorder.PieceTouchRecorder
import recorder.TouchEventRecorder
import kotlin.math.atan2

@SuppressLint("ClickableViewAccessibility")
class PuzzleTouchHandler2(activity: JigsawPuzzleActivityInterface) :
    PieceMergeHandler(activity) {

    val binding = activity.ownBinding
    val touchEventRecorder = TouchEventRecorder(activity)
    val touchRecorder = PieceTouchRecorder(activity)
    val gestureHandler = RotateGestureListener(activity, this)
    val gestureDetector = GestureDetector(activity, gestureHandler)
    val boxListView = activity.ownBinding.boxListView

     var dragging: Boolean = false//拖拽拼图块标记
     var offsetX: Float = 0.0f//拖拽拼图块XY与按压点偏移量
     var offsetY: Float = 0.0f
     var anchorSet: Boolean = false
     val touchReceiver: FrameLayout = binding.touchReceiveFl//触摸事件拦截层
     var pieceX: Float = 0.0f
     var pieceY: Float = 0.0f
     var animating: Boolean = false
     var pendingRelease: Boolean = false
     var touchEnabled: Boolean = true
     var zoomTouchEnabled: Boolean = true
     var pendingEvent: MotionEvent? = null
     var pieceScaleX: Float = 0.0f
     /**
      * -1 means no drag index; this value is passed to handleMoveInOrOut on release.
      */
     var dragIndex: Int = -1
     var pendingZoom: Float = 0f
     var explodeScale: Float = 1.3F
     var job: Job? = null
     /**
      * -1 means no pointer is tracked; handleTouchUp forwards to the box list only when this is 0
      * or higher.
      */
     var activePointer = -1
    /**
     * Runs at construction, so the zoom layout and the touch-receiving layer must already exist in
     * the binding.
     */
    init {
        binding.zoomLayout.setGameTouchHelper(this,  activity)
        touchReceiver.setOnTouchListener(
            BoardTouchListener(
                this,
                activity,
                0
            )
        )
    }

    /**
     * If no job is set, this does nothing.
     */
    fun removeGuide(){
        job?.cancel()
    }

    /**
     * 将拼图模式下的滑动委托给 OUT 列表滚动。
     */
    fun scrollBoxList(event: MotionEvent, index: Int) {
        if (!boxListView.canScroll) return
        val forwardedEvent = MotionEvent.obtain(event)
        // Moves a copy of the event up by index pixels before dispatching it to the list. The copy
        // is recycled afterward, so the caller's event is left unchanged.
        forwardedEvent.offsetLocation(0f, -index.toFloat())
        boxListView.dispatchTouchEvent(forwardedEvent)
        forwardedEvent.recycle()
    }

    fun forwardZoomTouch(event: MotionEvent) {
        if (!touchEnabled) return
        // Zoom gestures pass through only when no pieces are pending and zoom touch is enabled.
        if (gameController.pendingPieces.isEmpty() && zoomTouchEnabled) {
            val forwardedEvent = MotionEvent.obtain(event)
            binding.zoomLayout.dispatchTouchEvent(forwardedEvent)
            forwardedEvent.recycle()
        }
    }

    fun fadeInSolidLayout() {
        // A failed fade is recorded to Crashlytics instead of being thrown.
        try {
            binding.solidLayout.animate().alpha(1f).setDuration(200).start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Gives the angle of (x, y) in degrees, from -180 to 180; for example, (0, 1) gives 90.
     */
    fun calculateAngle(x: Double, y: Double): Double {
        return Math.toDegrees(atan2(y, x))
    }

    /**
     * Returns the handler to idle: selection, pointer and flags are cleared, touch is re-enabled,
     * and the solid layout fades back in.
     */
    fun resetTouchState() {
        resetFixXY()
        selectedPiece = null
        activePointer = -1
        dragging = false
        animating = false
        offsetX = 0f
        offsetY = 0f
        pendingRelease = false
        touchEnabled = true
        pieceScaleX = 0f
        dragIndex = -1
        fadeInSolidLayout()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun getCurrentSelectPiece(): JigsawPieceView? {
        return try {
            selectedPiece
        } catch (e: Exception) {
            null
        }
    }

    class PendingTouchReplayListener(
        private val owner: PuzzleTouchHandler2,
        private val pointerIndex: Int
    ) : AnimatorListenerAdapter() {
        /**
         * The animation flags are cleared first so that the replayed handleTouchUp runs instead of
         * being parked again. pieceY is used as moveY.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            owner.animating = false
            owner.isDoingAnimation = false
            if (owner.pendingEvent != null) {
                owner.handleTouchUp(owner.pendingEvent!!, owner.pieceY, pointerIndex)
                owner.pendingEvent = null
            }
        }
    }

    fun handleTouchUp(
        event: MotionEvent,
        moveY: Float,
        pointerIndex: Int
    ) {
        hideStepGuide()
        // A release that arrives during an animation is stored and processed later by
        // PendingTouchReplayListener.
        if (animating) {
            isDoingAnimation = true
            pendingEvent = event
            return
        }

        var noAnim = false
        // Only an active drag drops the piece. A tap on a locked piece outside the list only
        // brings it to the front.
        if (selectedPiece != null && dragging) {
            touchRecorder.recordTouchEvent(selectedPiece!!, gameController.gridWidth, true, true)
            val tmpSelectView = selectedPiece!!
            // For a piece already outside the list: if it is over an uncovered part of the list,
            // it is reinserted and counted as a drag-return unless it is locked. Otherwise it is
            // placed on the board.
            if (tmpSelectView.isOutAdapter) {
                if (isInRclNoCovered(
                        tmpSelectView,
                        binding.zoomLayout.zoom,
                        pointerIndex
                    )
                ) {
                    boxListView.notifyItemInsert(pieceX, moveY - pointerIndex, tmpSelectView)
                    if (!tmpSelectView.isLocked) {
                        gameController.gameInfo.tagParams.addChipDragReturnCount()
                    }
                } else {
                    // 删除缩放造成的位移量
                    val deScaleOffsetX =
                        (tmpSelectView.translationX - (binding.zoomLayout.zoom - tmpSelectView.baseScaleX) * 0.5f * tmpSelectView.width)
                    val deScaleOffsetY =
                        (tmpSelectView.translationY - (binding.zoomLayout.zoom - tmpSelectView.baseScaleY) * 0.5f * tmpSelectView.height)
                    // 转化为相对Layout的位置
                    val finalX =
                        CoordinateConverter.transferScreenPosToGamePosX(
                            deScaleOffsetX,
                            activity.ownBinding.zoomLayout,
                            tmpSelectView
                        )
                    val finalY =
                        CoordinateConverter.transferScreenPosToGamePosY(
                            deScaleOffsetY,
                            activity.ownBinding.zoomLayout,
                            tmpSelectView
                        )
                    // A view can have only one parent, so it is detached before being added to the
                    // new layout.
                    if (tmpSelectView.parent != null) {
                        (tmpSelectView.parent as ViewGroup).removeView(tmpSelectView)
                    }
                    binding.unSolidLayout.addView(tmpSelectView)
                    // 同步数据
                    tmpSelectView.isDragging = false
                    tmpSelectView.isOutAdapter = true
                    tmpSelectView.translationX = finalX
                    tmpSelectView.translationY = finalY
                    tmpSelectView.scaleX = tmpSelectView.baseScaleX
                    tmpSelectView.scaleY = tmpSelectView.baseScaleY
                    tmpSelectView.visibility = View.VISIBLE
                    activity.getRecorder()?.appendEvent(
                        PieceLocateAction(
                            tmpSelectView,
                            gameController.gridWidth
                        )
                    )

                    // 无动画
                    noAnim = true
                }
                gameController.gameInfo.tagParams.totalDragCount++
            } else {
                // Pieces that are not outside the list are always inserted back into it.
                boxListView.notifyItemInsert(pieceX, moveY - pointerIndex, tmpSelectView)
            }

            gameController.handleMoveInOrOut(
                selectedPiece,
                activity,
                dragIndex
            )
        } else if (selectedPiece != null) {
            if (selectedPiece!!.isLocked) {
                if (selectedPiece!!.isOutAdapter) selectedPiece!!.bringToFront()
            }
        }

        if (activePointer >= 0) {
            scrollBoxList(event, pointerIndex)
        }
        // The piece is kept here because selectedPiece is cleared before the plugins and the merge
        // step use it.
        val tmpPiece = selectedPiece
        if (noAnim && tmpPiece != null) {
            tmpPiece.setParamsByAnimation()
        }

        // 取消旋转
        gestureDetector.onTouchEvent(event)
        gestureHandler.onUpOrCancel()

        selectedPiece = null

        if (tmpPiece != null) {
            activity.pluginList.forEach {
                if (it is DraggedPieceLifecycleListener) {
                    it.onTouchUpOnPiece(tmpPiece)
                }
            }
        }
        if (noAnim && tmpPiece != null) {
            Logger2.e("asdvadvwq", "tmpSelectPiece ${tmpPiece is PieceGroup}")
            multiTouchOrTouchUp2(tmpPiece)
        }
        // State is reset before the final onTouchUp, so listeners see the handler as idle.
        resetTouchState()

        activity.pluginList.forEach { if (it is DraggedPieceLifecycleListener) it.onTouchUp(event.rawX, moveY) }
    }
}
