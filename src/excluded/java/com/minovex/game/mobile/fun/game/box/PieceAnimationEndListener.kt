/*
 * Finishes an animation started by animatePiece: it clears the animating flag, moves the piece
 * from any parent into its own item view, rebinds it through the adapter, and leaves it not
 * dragging and inside the adapter.
 */
package com.minovex.game.mobile.`fun`.game.box

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import com.minovex.game.mobile.`fun`.game.PuzzlePiece

class PieceAnimationEndListener(val piece: PuzzlePiece, val boxView: BoxListView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        piece.isAnimating = false

        // The piece must be detached first, since a view can have only one parent.
        if (piece.parent != null) {
            (piece.parent as ViewGroup).removeView(piece)
        }
        (piece.viewHolder.itemView as ViewGroup).addView(piece)

        boxView.boxAdapter.bindPiece(piece)

        piece.setDragging(false)
        piece.setOutAdapter(false)
    }
}
