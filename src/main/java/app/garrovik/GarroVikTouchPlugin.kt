/*
 * Turns touches on the board into rotations of puzzle pieces around the point (imageWidth/2,
 * imageWidth/2). A press picks the pieces under the finger and records the touch angle. Each move
 * rotates them by the change in angle since the last event. On release, neighbouring groups with
 * close enough angles are merged in, all are animated to one angle, and every member's joinMap
 * entry is set to one shared set. selectedPieces and pendingAngle hold one gesture's state and are
 * reset at the end of each release, and touchLocked ignores input for 200 ms after a join.
 */
package app.garrovik

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.binding.PuzzleGarroVikBinding
import app.puzzle.SortPiece
import app.sound2.SoundManager
import com.minovex.game.mobile.func.game.garroVik.GarroVikGameActivity
import game.plugin.DragFixCalculator as BaseActivityPlugin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@SuppressLint("ClickableViewAccessibility")
class GarroVikTouchPlugin(val activity: GarroVikGameActivity) : BaseActivityPlugin(activity) {
    val binding: PuzzleGarroVikBinding = activity.binding
    var touchLocked = false
    var isPressed = false
    val boardLayout: FrameLayout = binding.touchReceiveFl
    var touchStartX = 0f
    var touchStartY = 0f
    var touchX = 0f
    var touchY = 0f
    /**
     * Angle of the last handled touch point around the pivot; null between gestures.
     */
    var pendingAngle:Float?=null
    val gameController: GarroVikController = activity.gameController
    val selectedPieces = ArrayList<SortPiece>()
    init {
        boardLayout.setOnTouchListener { _, event ->
            val x = event.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isPressed = true
                    if (touchLocked) {
                        return@setOnTouchListener true
                    }
                    touchX = x
                    touchY = y
                    touchStartX = touchX
                    touchStartY = touchY
                    // Pieces are only picked when the press is not locked, so a locked press
                    // leaves selectedPieces empty and later moves do nothing.
                    val sps = gameController.findTouchPieces(x, y)
                    if (sps.isNotEmpty()) {
                        selectedPieces.addAll(sps)
                        pendingAngle=gameController.calculateAngle(x, y, gameController.imageWidth / 2f, gameController.imageWidth / 2f)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (touchLocked) {
                        return@setOnTouchListener true
                    }
                    if (selectedPieces.isNotEmpty()) {
                        val currentAngle = gameController.calculateAngle(x, y, gameController.imageWidth / 2f, gameController.imageWidth / 2f)
                        // pendingAngle is never null here, because selectedPieces is filled only
                        // in ACTION_DOWN, right where pendingAngle is set.
                        val angleDiff = gameController.calculateRotation(pendingAngle!!, currentAngle)
                        selectedPieces.forEach {
                            it.imgPiece.rotation=it.imgPiece.rotation+angleDiff
                        }
                        // Storing the new angle makes each move apply only its own step; without
                        // it every move would re-add the whole turn since the press.
                        pendingAngle=currentAngle
                        boardLayout.invalidate()
                    }

                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    isPressed = false
                    // A release during a locked gesture is consumed; only the 200 ms timer
                    // clears the lock.
                    if (touchLocked) {
                        return@setOnTouchListener true
                    }
                    touchUpOrCancel()
                }
            }
            true
        }
    }

    /**
     * Ends a gesture: merges close-angled neighbour groups into the selection, snaps the result to
     * one angle, records the joined group and checks for a win, then clears the gesture state
     * whether or not anything joined.
     */
    fun touchUpOrCancel() {
        if (gameController.isCompleted) {
            return
        }
        if (selectedPieces.isNotEmpty()) {
            gameController.updateAllPiecesAngle()
            // The min and max indices are taken before neighbours are added, so they describe only
            // the dragged group and later show which side a join came from.
            val maxPiece = selectedPieces.maxBy { it.pieceIndex }
            val maxPieceIndex = maxPiece.pieceIndex
            val minPiece = selectedPieces.minBy { it.pieceIndex }
            val minPieceIndex = minPiece.pieceIndex
            val neiborPieces = gameController.getNeiborPieces(selectedPieces)
            // The first piece stands for the whole dragged group. Kotlin's % keeps the sign, so
            // -30 stays -30.
            val currentAngle = selectedPieces[0].imgPiece.rotation % 360f
            var hasJoin = false
            var nearAngle = 0f
            // Join every neighbour whose angle is close enough; the first join snaps to that neighbour's angle
            neiborPieces.forEach {
                if (gameController.isAngleDifferenceLessThan(it.imgPiece.rotation, currentAngle, it.pieceIndex)) {
                    // Each neighbour that passes needs a joinMap entry, and its whole group is
                    // pulled in, not only the touching piece.
                    val relativeSet = gameController.joinMap[it.pieceIndex]!!
                    selectedPieces.addAll(gameController.getPieceListByIndexList(relativeSet))
                    // A later match keeps the angle of the first matched neighbour.
                    nearAngle = if (hasJoin) {
                        nearAngle
                    } else {
                        it.imgPiece.rotation
                    }
                    hasJoin = true
                }
            }
            var starsShiningIndex = 0
            // A group that the controller reports as locked snaps to angle 0, becomes not free,
            // and shines at the dragged group's highest index.
            if (gameController.isLockedAndJoinPieces(selectedPieces)) {
                selectedPieces.forEach {
                    it.isFree = false
                }
                hasJoin = true
                nearAngle = 0f
                starsShiningIndex = maxPieceIndex
                binding.starsShiningView.circleStarsShining(starsShiningIndex, gameController, binding.bgIv.width)
            } else if (hasJoin) {
                // Shine at the boundary where the joined group met the dragged one
                val top = selectedPieces.maxBy { it.pieceIndex }
                // Example: dragged group 3..5; if the joined group brings index 6, top is 6 > 5
                // and the stars shine at 5; if it only brings lower indices, top stays 5 and they
                // shine at 3 - 1 = 2.
                starsShiningIndex = if (top.pieceIndex > maxPieceIndex) {
                    maxPieceIndex
                } else {
                    minPieceIndex - 1
                }
                binding.starsShiningView.circleStarsShining(starsShiningIndex, gameController, binding.bgIv.width)
            }
            if (hasJoin) {
                // The lock lasts as long as the 200 ms snap animation, so no new gesture starts on
                // pieces still turning.
                touchLocked = true
                activity.lifecycleScope.launch {
                    delay(200)
                    touchLocked = false
                }
                selectedPieces.forEach {
                    it.imgPiece.animate().cancel()
                    it.imgPiece.animate().setListener(null)
                    // The delta from calculateRotation drives rotationBy. The listener then sets
                    // the exact target, normalized into [0, 360): nearAngle -90 gives -90 % 360 =
                    // -90, plus 360 is 270.
                    val a = gameController.calculateRotation(it.imgPiece.rotation, nearAngle)
                    // A mutable box handed to the listener, which reads the target when the
                    // animation ends.
                    val targetRotation=Ref.FloatRef()
                    targetRotation.element=nearAngle % 360f
                    if (targetRotation.element < 0) {
                        targetRotation.element += 360f
                    }
                    it.isAnimating=true
                    it.imgPiece.animate().rotationBy(a).setDuration(200L).setListener(PieceRotateListener(it,targetRotation)).start()
                }
                SoundManager.instance.playAside()
                // All members get the same set object, so after joining pieces 2, 3 and 4,
                // joinMap[2], joinMap[3] and joinMap[4] all return {2, 3, 4}.
                val js = HashSet<Int>()
                selectedPieces.forEach {
                    js.add(it.pieceIndex)
                }
                selectedPieces.forEach {
                    gameController.joinMap[it.pieceIndex] = js
                }
                selectedPieces.forEach {
                    it.animateFlash(0, 60, 0, 0)
                }
                gameController.updateAllShadows()
                if (gameController.checkGameOver()) {
                    activity.completeGame()
                }
            }
        }
        selectedPieces.clear()
        touchStartX = 0f
        touchStartY = 0f
        pendingAngle=null
    }
    /**
     * At the end of the animation the piece is marked idle and its rotation is set to the stored
     * target, which replaces whatever value rotationBy left.
     */
    class PieceRotateListener(val piece: SortPiece, val targetRotation: Ref.FloatRef) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            piece.isAnimating=false
            piece.imgPiece.rotation=targetRotation.element
        }

    }
}
