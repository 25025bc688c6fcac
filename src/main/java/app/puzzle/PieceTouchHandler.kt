/*
 * Lets the player rearrange puzzle pieces inside the touch container, either by long-dragging a
 * piece onto a slot or by tapping one piece and then another. The container's touch listener and
 * the GestureDetector callbacks share the fields currentPiece, selectedPiece, previousSelectPiece
 * and isSwapPending. ACTION_DOWN picks the piece under the finger and records its start slot.
 * ACTION_MOVE drags it, and ACTION_UP either lets onSingleTapUp swap two tapped pieces or has
 * releasePiece drop the dragged piece. Any swap goes through change2Pieces. It exchanges slot
 * positions, animates both pieces, locks a piece that lands on its own index and checks whether
 * the game is over.
 */
package app.puzzle

import android.annotation.SuppressLint
import android.graphics.PointF
import android.graphics.Region
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import app.binding.PuzzleSortBinding
import app.sound2.SoundManager
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import game.plugin.DragFixCalculator as BaseActivityPlugin
import kotlin.math.sqrt

@SuppressLint("ClickableViewAccessibility")
class PieceTouchHandler(activity: PuzzleSortActivity) : BaseActivityPlugin(activity),
    GestureDetector.OnGestureListener {

    val activity: PuzzleSortActivity = activity
    val binding: PuzzleSortBinding = activity.binding

    val pieceContainer: FrameLayout = binding.touchReceiveFl
    val gameController: SortGameController = activity.gameController as SortGameController
    val gestureDetector = GestureDetector(activity, this)

    var isDragEnabled = false
    var dragStartX = 0f
    var dragStartY = 0f

    /**
     * The piece selected by the last tap, carried across gestures by resetDragState. A later tap
     * on another free piece of the same group swaps with it.
     */
    var previousSelectPiece: SortPieceView? = null

    var selectedPiece: SortPieceView? = null
    /**
     * Set only by a tap swap in onSingleTapUp. It makes releasePiece skip its drop logic for the
     * same ACTION_UP, and resetDragState clears it.
     */
    var isSwapPending = false
    /**
     * The piece grabbed on ACTION_DOWN. While its isAnimating flag is true, the listener ignores
     * new gestures.
     */
    var currentPiece: SortPieceView? = null

    init {
        pieceContainer.setOnTouchListener { v, event ->
            gestureDetector.onTouchEvent(event)

            // Read after the first detector call, so a swap started by onSingleTapUp on this same
            // ACTION_UP already counts: releasePiece then skips the drop and clears the flags.
            val isAnimatingOrDragging =
                isSwapPending || currentPiece?.isAnimating ?: false

            if (!isAnimatingOrDragging) {
                gestureDetector.onTouchEvent(event)
            }

            // The value of this when is the listener's return value. A false on ACTION_DOWN leaves
            // the gesture unclaimed by this listener.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    if (!isAnimatingOrDragging) {
                        val x = event.x
                        val y = event.y

                        gestureDetector.onTouchEvent(event)
                        // Container-local touch coordinates are used directly, so the piece
                        // translations must live in the same space.
                        currentPiece = gameController.getPieceByXY(x.toInt(), y.toInt())

                        if (currentPiece != null) {
                            // 存储初始触摸点信息
                            dragStartX = event.x
                            dragStartY = event.y
                            // The slot the piece leaves: a drop or a swap sends it (or its partner) back there.
                            currentPiece!!.startViewX = currentPiece!!.translationX
                            currentPiece!!.startViewY = currentPiece!!.translationY
                            isDragEnabled = true
                            true
                        } else {
                            // A touch on empty space drops the grab and removes every select
                            // frame.
                            currentPiece = null
                            dragStartX = 0f
                            dragStartY = 0f
                            isDragEnabled = false
                            gameController.checkPieces.forEach { (it as SortPieceView).clearSelectState() }
                            false
                        }
                    } else {
                        false
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isAnimatingOrDragging) {
                        false
                    } else {
                        val currentX = event.x
                        val currentY = event.y

                        // Dragging starts only once the finger has been down for more than 300 ms,
                        // so a quick touch stays a tap.
                        if (event.eventTime - event.downTime > 300) {
                            gestureDetector.onTouchEvent(event)
                            gestureDetector.onTouchEvent(event)
                            currentPiece?.showMoveShadow()
                            currentPiece?.apply {
                                // Centres the piece under the finger. With the finger at (500,
                                // 800) and a 200×200 piece, the translation becomes (400, 700).
                                translationX = (currentX - pieceWidth / 2f)
                                translationY = (currentY - pieceHeight / 2f)

                                // Dragging cancels a tap selection but keeps it in
                                // previousSelectPiece, just as a release would.
                                previousSelectPiece = selectedPiece
                                selectedPiece = null
                                gameController.checkPieces.forEach { (it as SortPieceView).clearSelectState() }
                            }
                        }
                        true
                    }

                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // When isSwapPending is set, releasePiece still runs, but only so that
                    // resetDragState clears the flags.
                    if (!isAnimatingOrDragging || isSwapPending) {
                        releasePiece()
                    }
                    false
                }
                else -> true
            }
        }

    }

    /**
     * selectedPiece is moved into previousSelectPiece, not discarded, so the next tap can pair
     * with it. isDragEnabled is left as it is.
     */
    fun resetDragState() {
        previousSelectPiece = selectedPiece
        selectedPiece = null
        currentPiece?.hideMoveShadow()
        currentPiece = null
        dragStartX = 0f
        dragStartY = 0f
        isSwapPending = false
    }

    /**
     * Only the touched piece gets the select frame and becomes selectedPiece, and every other
     * piece is cleared.
     */
    fun highlightSameGroup() {
        gameController.checkPieces.forEach {
            it as SortPieceView
            if (it == currentPiece) {
                it.setClickSelect()
                selectedPiece = it
            } else {
                it.clearSelectState()
            }
        }
    }

    /**
     * Finds a swap partner for the released piece, using the centre of the piece's current
     * position as the drop point. A tap release arrives here with the piece unmoved.
     */
    fun releasePiece() {
        currentPiece?.let { tmpPiece ->
            if (isSwapPending) {
                return@let
            }
            var changePiece: SortPieceView? = null
            val touchDot = PointF(
                tmpPiece.translationX + (tmpPiece.pieceWidth / 2f),
                (tmpPiece.translationY + (tmpPiece.pieceHeight / 2f))
            )

            // 方法1：直接检测触摸点是否在其他拼图块范围内
            val pieceUnderTouch = gameController.getPieceByXY(touchDot.x.toInt(), touchDot.y.toInt())
            // First choice is a free piece of the same group lying under the drop point, other
            // than the dragged piece.
            if (pieceUnderTouch != null && pieceUnderTouch.isFree &&
                gameController.checkIsSameGroup(tmpPiece, pieceUnderTouch) && pieceUnderTouch != tmpPiece) {
                changePiece = pieceUnderTouch
            } else {
                // Fallback: among free same-group pieces, keep the one nearest to the drop point
                // whose slot region overlaps the dragged piece's slot region after the drag shift.
                var minDistance = Float.MAX_VALUE

                for (groupPiece in gameController.checkPieces) {
                    groupPiece as SortPieceView
                    if (gameController.checkIsSameGroup(tmpPiece, groupPiece) &&
                        groupPiece.isFree && groupPiece != tmpPiece) {

                        val groupCenter = PointF(
                            groupPiece.translationX + (groupPiece.pieceWidth / 2f),
                            groupPiece.translationY + (groupPiece.pieceHeight / 2f)
                        )

                        val dx = touchDot.x - groupCenter.x
                        val dy = touchDot.y - groupCenter.y
                        val distance = sqrt(dx * dx + dy * dy)

                        // regionList is indexed by slot position, so these are the regions of the
                        // slots both pieces occupy now.
                        val moveRegion = gameController.regionList[tmpPiece.currentPosition]
                        val groupRegion = gameController.regionList[groupPiece.currentPosition]

                        // The regions are copied so that translate leaves the shared regionList
                        // entries unchanged.
                        val regionMove = Region(moveRegion)
                        val regionGroup = Region(groupRegion)

                        // shift the dragged piece's region by how far it has been moved
                        regionMove.translate(
                            (tmpPiece.translationX - tmpPiece.startViewX).toInt(),
                            (tmpPiece.translationY - tmpPiece.startViewY).toInt()
                        )

                        val regionResult = Region()
                        // Region.op returns true when the intersection is non-empty, so any
                        // overlap counts, however small.
                        val intersects = regionResult.op(
                            regionMove,
                            regionGroup,
                            Region.Op.INTERSECT
                        )

                        if (intersects && distance < minDistance) {
                            changePiece = groupPiece
                            minDistance = distance
                        }
                    }
                }
            }

            if (changePiece != null) {
                change2Pieces(tmpPiece, changePiece)
            } else {
                // With no partner, the piece slides back to its start slot over 300 ms.
                // isAnimating blocks new touches until the slide ends.
                tmpPiece.isAnimating = true
                tmpPiece.animate().translationX(tmpPiece.startViewX)
                    .translationY(tmpPiece.startViewY)
                    .withEndAction {
                        tmpPiece.isAnimating = false
                    }
                    .setDuration(300)
                    .start()
            }
        }
        resetDragState()
    }

    /**
     * Moves tmpPiece to changePiece's slot and changePiece to the position tmpPiece held at
     * ACTION_DOWN. Both animations take 300 ms.
     */
    fun change2Pieces(tmpPiece: SortPieceView, changePiece: SortPieceView) {
        val tmpPos = tmpPiece.currentPosition
        val changePos = changePiece.currentPosition
        changePiece.bringToFront()
        // tmpPiece is raised last so that it draws above its partner while both move.
        tmpPiece.bringToFront()

        var selectFixed = false
        // A piece is home when the slot it moves into equals its pieceIndex. For example, tmp at
        // slot 3 with index 7 and change at slot 7 with index 3 both lock. isFree is cleared at
        // once so no other swap can pick the piece mid-animation.
        if (tmpPiece.currentPosition == changePiece.pieceIndex) {
            changePiece.isFree = false
            selectFixed = true
        }
        var moveFixed = false
        if (changePiece.currentPosition == tmpPiece.pieceIndex) {
            tmpPiece.isFree = false
            moveFixed = true
        }
        tmpPiece.currentPosition = changePos
        changePiece.currentPosition = tmpPos
        // The target is the baseX/baseY of the checkPieces entry at index changePos, read after
        // the positions were exchanged.
        val moveToX = gameController.checkPieces[tmpPiece.currentPosition].baseX
        val moveToY = gameController.checkPieces[tmpPiece.currentPosition].baseY
        changePiece.isAnimating = true
        SoundManager.instance.playSwap()
        changePiece.animate().translationX(tmpPiece.startViewX)
            .translationY(tmpPiece.startViewY)
            .withEndAction {
                changePiece.isAnimating = false
                if (selectFixed) {
                    changePiece.setLocked()
                }
            }
            .setDuration(300)
            .start()
        tmpPiece.isAnimating = true
        tmpPiece.animate().translationX(moveToX).translationY(moveToY)
            .withEndAction {
                tmpPiece.isAnimating = false
                if (moveFixed) {
                    tmpPiece.setLocked()
                }
                // The game-over check runs only when tmpPiece's animation ends.
                if (gameController.checkGameOver()) {
                    activity.completeGame()
                }
            }
            .setDuration(300)
            .start()
    }

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {

    }

    /**
     * Runs on ACTION_UP inside the listener's first detector call, before releasePiece. The return
     * value is ignored by the listener.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        currentPiece?.let { currentNotNull ->
            val canMove = previousSelectPiece != null &&
                previousSelectPiece != currentNotNull &&
                previousSelectPiece!!.isFree &&
                currentNotNull.isFree
            previousSelectPiece?.let { preNotNull ->
                if (canMove) {
                    // A valid pair swaps. The piece tapped now moves into the earlier one's slot,
                    // and the earlier one moves to the start slot recorded on this ACTION_DOWN.
                    if (gameController.checkIsSameGroup(currentNotNull, preNotNull)) {
                        isSwapPending = true
                        change2Pieces(currentNotNull, preNotNull)
                        previousSelectPiece = null
                        return false
                    }
                }
            }
            // A tap that does not swap selects the tapped piece instead.
            highlightSameGroup()
        } ?: run {
            // A tap on empty space forgets the pending selection.
            previousSelectPiece = null
            gameController.checkPieces.forEach { (it as SortPieceView).clearSelectState() }
        }

        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {

    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

}
