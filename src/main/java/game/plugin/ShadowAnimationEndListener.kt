/*
 * Animator listener that, when the animation ends, applies the animated parameters to a piece and
 * then hides its shadow.
 */
package game.plugin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.game.JigsawPieceView
import kotlin.jvm.internal.Ref

/**
 *  the listener to do after shadowAnim finished
 */
class ShadowAnimationEndListener(private val pieceRef: Ref.ObjectRef<JigsawPieceView>)  : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The Ref is read when the animation ends, so the piece it holds at that moment is the one
        // updated.
        val piece = pieceRef.element
        piece.setParamsByAnimation()
        piece.hideShadow()
    }
}
