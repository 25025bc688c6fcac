/*
 * Extends the base linked-piece group so that each time a group of pieces is added, a board
 * adapter inner view holder is built for this instance and stored.
 */
package com.minovex.game.mobile.`fun`.game.normal

import android.util.AttributeSet
import board.BoardAdapter
import com.minovex.game.mobile.`fun`.game.LinkedPuzzlePieces
import com.minovex.game.mobile.`fun`.game.PuzzlePiece
import com.minovex.game.mobile.`fun`.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

class JourneyLinkedPuzzlePieces(

    val activity:JigsawPuzzleActivityInterface, set: AttributeSet? = null

) : LinkedPuzzlePieces(activity, set) {

    lateinit var innerViewHolderResult: BoardAdapter.InnerViewHolderResult

    override fun addPieceGroup(
        pieces: List<PuzzlePiece>,
        zoomLayout: JigsawZoomLayout2,
        pushGroup:Boolean
    ) {
        super.addPieceGroup(pieces, zoomLayout,pushGroup)
        // Built only after the base class has added the pieces; each call replaces the previous
        // holder, and reading the field before the first call throws.
        innerViewHolderResult = BoardAdapter.Companion.createInnerViewHolder(activity, this)
    }

}
