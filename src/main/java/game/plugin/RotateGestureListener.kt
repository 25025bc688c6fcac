/*
 * Turns a quick tap on the selected piece into a 90 degree turn when the puzzle allows rotation.
 * onDown stores the raw touch point and time. onSingleTapUp accepts the tap only if the finger
 * moved at most 20 px and lifted within 130 ms. The piece must also be outside the adapter, valid
 * and not animating, and no rotation may be running. It then moves the pivot, animates the turn
 * over 100 ms and plays a sound. RotateAnimatorListener settles the translation when the animation
 * ends and posts a DispatchRunnable with the shared Counter. onUpOrCancel adds the time since the
 * last down to the move cost.
 */
package game.plugin

import android.animation.Animator
import android.view.GestureDetector
import android.view.MotionEvent
import app.dispatch6.DispatchRunnable
import app.game.Counter
import app.game.JigsawPieceView
import app.game.ShapeBitmapUtils
import app.grid.PuzzleGame
import app.sound2.SoundManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import kotlin.math.pow

class RotateGestureListener(
    val activity: JigsawPuzzleActivityInterface,
    private val gameTouchPlugin: DragFixCalculator
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * Taken from the activity once in init and kept for the listener's lifetime.
     */
    val gameController: PuzzleGame
    /**
     * Raw screen coordinates of the last down event, compared with the up point to tell a tap from
     * a drag.
     */
    private val downPoint = FloatArray(2)
    private var lastDownTime: Long = 0
    /**
     * Only ever set to true in this class and public, so whatever ends the rotation must reset it
     * before another tap is accepted.
     */
    var isRotating = false

    override fun onDown(e: MotionEvent): Boolean {
        downPoint[0] = e.rawX
        downPoint[1] = e.rawY
        lastDownTime = System.currentTimeMillis()
        return super.onDown(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (!gameController.gameInfo.isRotate) {
            return super.onSingleTapUp(e)
        }
        val selectedPiece = gameTouchPlugin.getCurrentSelectPiece()
        if (selectedPiece == null || !selectedPiece.isOutAdapter || selectedPiece.isAnimating || !selectedPiece.isValid) {
            return super.onSingleTapUp(e)
        }
        // Straight-line distance from down to up. Example: 12 px right and 16 px down gives 20,
        // still a tap; 21 would be rejected.
        val distance = kotlin.math.sqrt(
            (e.rawX - downPoint[0]).toDouble().pow(2.0) + (e.rawY - downPoint[1]).toDouble().pow(2.0)
        )
        if (distance > 20) {
            return super.onSingleTapUp(e)
        }
        // A tap held longer than 130 ms is ignored even if the finger stayed still.
        if (System.currentTimeMillis() - lastDownTime > 130) {
            return super.onSingleTapUp(e)
        }
        if (isRotating) {
            return super.onSingleTapUp(e)
        }
        // The pivot is the selected piece's center, and only that piece is in the list. So dx and
        // dy are 0, and offsetX and offsetY equal the piece's half size.
        val pivot = gameController.getPieceCenter(selectedPiece)
        val selectedPieces = ArrayList<JigsawPieceView>()
        selectedPieces.add(selectedPiece)
        val counter = Counter()
        for (piece in selectedPieces) {
            val center = gameController.getPieceCenter(piece)
            val dx = pivot[0] - center[0]
            val dy = pivot[1] - center[1]
            val offsetX = piece.width / 2f + dx
            val offsetY = piece.height / 2f + dy
            val pivotX = piece.width / 2f
            val pivotY = piece.height / 2f
            // direction is reduced modulo 360, and the view is snapped to it before adding 90.
            // Example: 270 stays 270 and the target becomes 360; the next tap reduces 360 to 0 and
            // targets 90.
            val normalizedDir = piece.direction % 360
            piece.direction = normalizedDir
            piece.rotation = normalizedDir.toFloat()
            piece.direction = piece.direction + 90
            val fixed = ShapeBitmapUtils.shunRotate(pivotX, pivotY, offsetX, offsetY, normalizedDir)
            // The offset between shunRotate's result and the half-size pivot goes into the
            // translation, and the view pivot is shifted by the opposite amount before the turn.
            piece.translationX = piece.translationX + (fixed[0] - pivotX)
            piece.translationY = piece.translationY + (fixed[1] - pivotY)
            piece.pivotX = piece.width / 2f + offsetX - fixed[0]
            piece.pivotY = piece.height / 2f + offsetY - fixed[1]
            val finalX = piece.pivotX
            val finalY = piece.pivotY
            // Set before the animation starts, so a second tap during the 100 ms turn fails the
            // isRotating check above.
            isRotating = true
            piece.animate()
                .rotation(piece.direction.toFloat())
                .setDuration(100)
                .setListener(
                    RotateAnimatorListener(
                        counter,
                        piece,
                        selectedPiece,
                        pivotX,
                        pivotY,
                        finalX,
                        finalY,
                        this
                    )
                )
        }
        if (selectedPieces.size > 0) {
            try {
                // The sound gets the direction before the added 90, that is, the normalized
                // starting angle; failures are only recorded.
                SoundManager.instance.playRotation(selectedPieces[0].direction - 90)
            } catch (ex: Exception) {
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }
        return super.onSingleTapUp(e)
    }

    private class RotateAnimatorListener(
        val counter: Counter,
        val piece: JigsawPieceView,
        val selectedPiece: JigsawPieceView,
        val pivotX: Float,
        val pivotY: Float,
        val finalX: Float,
        val finalY: Float,
        val gestureListener: RotateGestureListener
    ) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // The counter is raised in onAnimationStart and lowered here under its own lock, so it
            // holds the rotations started but not yet ended.
            synchronized(counter) { counter.count-- }
            // The pivot goes back to the view center; the translation fix below depends on the new
            // direction modulo 360, and any other angle leaves translation unchanged.
            piece.pivotX = piece.width / 2f
            piece.pivotY = piece.height / 2f
            when (piece.direction % 360) {
                0 -> {
                    // Here piece and selectedPiece are the same view, so the 0 and 180 cases leave
                    // the translation unchanged.
                    piece.translationX =
                        selectedPiece.translationX + (piece.xMiddle - selectedPiece.xMiddle)
                    piece.translationY =
                        selectedPiece.translationY + (piece.yMiddle - selectedPiece.yMiddle)
                }

                90 -> {
                    val result = ShapeBitmapUtils.niRotate(
                        pivotX, pivotY,
                        finalX, finalY, piece.direction
                    )
                    // The offset from niRotate gets 0.1 added and is then truncated toward zero.
                    // Example: 4.95 becomes 5, 4.85 becomes 4, and -3.95 becomes -3.
                    piece.translationX = piece.translationX + (result[0] - pivotX + 0.1f).toInt()
                    piece.translationY = piece.translationY + (result[1] - pivotY + 0.1f).toInt()
                }

                180 -> {
                    piece.translationX =
                        selectedPiece.translationX + (selectedPiece.xRight - piece.xRight)
                    piece.translationY =
                        selectedPiece.translationY + (selectedPiece.yBottom - piece.yBottom)
                }

                270 -> {
                    val result1 = ShapeBitmapUtils.niRotate(
                        pivotX, pivotY,
                        finalX, finalY, piece.direction
                    )
                    piece.translationX = piece.translationX + (result1[0] - pivotX + 0.1f).toInt()
                    piece.translationY = piece.translationY + (result1[1] - pivotY + 0.1f).toInt()
                }
            }
            // After 20 ms, a DispatchRunnable receives the shared counter, the value 15, the piece
            // and this listener.
            piece.postDelayed(DispatchRunnable(counter, 15, piece, gestureListener), 20)
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            synchronized(counter) { counter.count++ }
        }
    }

    init {
        gameController = activity.gameController
    }

    /**
     * Move time is added only while a piece is selected, measured from the last onDown.
     */
    fun onUpOrCancel() {
        if (gameTouchPlugin.getCurrentSelectPiece() != null) {
            gameController.gameInfo.tagParams.appendMoveCostTime(System.currentTimeMillis() - lastDownTime)
        }
    }
}
