package game.plugin

import app.game.JigsawPieceView

/**
 * What PieceGuideHelper drives: plays the hint animation on the given pieces, then calls back;
 * hideFixed clears a fixed layer where there is one.
 */
interface HintAnimator {
    fun hideFixed() {}

    fun reallyHint(hintPieces: ArrayList<JigsawPieceView>, ownCallback: (() -> Unit)? = null)
}
