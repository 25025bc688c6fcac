/*
 * Updates a piece on each animation frame as it moves from a list onto the board. translationX is
 * eased toward a target, per-frame offset deltas are accumulated into the owning handler, and the
 * piece is scaled from startScale to the current zoom. Mode 0 treats owner and activity as
 * PuzzleTouchHandler2 and JigsawPuzzleActivityInterface; any other mode treats them as
 * PieceDragHandler and NewuserActivityContainer and applies the same math to different fields.
 * progressRef keeps the previous fraction so that each frame adds only its own increment.
 */
package game.plugin

import android.animation.ValueAnimator
import app.game.JigsawPieceView
import app.newuser.PieceDragHandler
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.func.newuserDialog.NewuserActivityContainer
import kotlin.jvm.internal.Ref

class PieceAnimationListener(
    val progressRef: Ref.FloatRef,
    val piece: JigsawPieceView,
    val owner: PieceMergeHandler,
    val activity: JigsawPuzzleActivityInterface,
    val startScale: Float,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The casts in each branch throw ClassCastException if mode does not match the owner and
        // activity types that were passed in.
        if(mode==0){
        val tmpController = (owner as PuzzleTouchHandler2)
        val fraction = animation.animatedValue as Float
        // tmpScale is the change in fraction since the last frame. For example, going from 0.3 to
        // 0.5 gives 0.2, so the offsets below grow by 20% of their full amount on this frame.
        val tmpScale = fraction - progressRef.element
        //计算新动画比例
        progressRef.element = fraction
        val rawViewX = piece.translationX
        // Before the end, translationX moves by a fraction of the remaining gap from its current
        // value. For example, current 0, target 100 and fraction 0.5 give 50. At fraction 1 the
        // piece snaps exactly to the target.
        if (1f - fraction > 0f) {
            val animationX = tmpController.pieceX - tmpController.offsetX
            piece.translationX =
                rawViewX + (animationX + piece.startViewX - rawViewX) * fraction
        } else {
            piece.translationX = tmpController.pieceX - tmpController.offsetX + piece.startViewX
        }

        val zoom = activity.ownBinding.zoomLayout
        val scaleY = zoom.zoom
        val holderHeight = piece.viewHolder.itemView.height

        val tmpFloat =
            piece.viewHolder.itemView.height * piece.spanY / activity.gameController.gridWidth
        // This is half of the holder height minus tmpFloat, plus half of tmpFloat scaled by
        // originOffsetY/spanY.
        val offsetY =
            (holderHeight - tmpFloat + tmpFloat * (piece.originOffsetY / piece.spanY)) * 0.5f
        val offsetViewY = offsetY + (tmpController.fixDisY - tmpController.startDetY)
        val designEdgeOffsetY = tmpFloat * 0.5f

        tmpController.offsetY += (designEdgeOffsetY + offsetViewY + piece.height * scaleY * 0.5f) * tmpScale
        tmpController.offsetX += (tmpController.oneHolderItemHeight * 0.5f - tmpController.startDetX) * tmpScale
        //拼块大小调整
        val scale =
            startScale + (scaleY - startScale) * fraction
        piece.scaleX = scale
        piece.scaleY = scale
    }
    else
    {
        // Mirrors the mode-0 branch. listOffsetY − touchDownX plays the role of pieceX − offsetX,
        // and the accumulated offsets go into touchDownY and touchDownX.
        val tmpController = (owner as PieceDragHandler)
        val zcontroller = (activity as NewuserActivityContainer)
        val fraction = animation.animatedValue as Float
        val tmpScale = fraction - progressRef.element
        //计算新动画比例
        progressRef.element = fraction
        val rawViewX = piece.translationX
        if (1f - fraction > 0f) {
            val animationX = tmpController.listOffsetY - tmpController.touchDownX
            piece.translationX =
                rawViewX + (animationX + piece.startViewX - rawViewX) * fraction
        } else {
            piece.translationX = tmpController.listOffsetY - tmpController.touchDownX + piece.startViewX
        }

        val zoom = zcontroller.binding.zoomLayout
        val scaleY = zoom.zoom
        val holderHeight = piece.viewHolder.itemView.height

        val tmpFloat =
            piece.viewHolder.itemView.height * piece.spanY / zcontroller.gameController.gridWidth
        val offsetY =
            (holderHeight - tmpFloat + tmpFloat * (piece.originOffsetY / piece.spanY)) * 0.5f
        val offsetViewY = offsetY + (tmpController.fixDisY - tmpController.startDetY)
        val designEdgeOffsetY = tmpFloat * 0.5f

        tmpController.touchDownY += (designEdgeOffsetY + offsetViewY + piece.height * scaleY * 0.5f) * tmpScale
        tmpController.touchDownX += (tmpController.oneHolderItemHeight * 0.5f - tmpController.startDetX) * tmpScale
        //拼块大小调整
        val scale =
            startScale + (scaleY - startScale) * fraction
        piece.scaleX = scale
        piece.scaleY = scale
    }
    }

}
