/*
 * Linked piece group that, each time the base class adds a group of pieces, recalculates that
 * group's translation within the adapter's view holder and stores it.
 */
package com.minovex.game.mobile.func.game.normal

import game.plugin.PieceListAdapter as PieceAdapter
import android.util.AttributeSet
import com.minovex.game.mobile.func.game.LinkedPuzzlePieces
import com.minovex.game.mobile.func.game.PuzzlePiece
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.zoom.JigsawZoomLayout2

class JourneyLinkedPuzzlePieces(
    val activity: JigsawPuzzleActivityInterface,
    attrs: AttributeSet? = null
) :
    LinkedPuzzlePieces(activity, attrs) {

    /**
     * This is set only by addPieceGroup; reading it before the first call throws, because the
     * property is lateinit.
     */
    lateinit var innerViewHolderResult: PieceAdapter.PieceTransform


    override fun addPieceGroup(
        pieces: List<PuzzlePiece>,
        zoomLayout: JigsawZoomLayout2,
        addToViewHolder: Boolean
    ) {
        super.addPieceGroup(pieces, zoomLayout, addToViewHolder)
        // This runs after super, so the result includes the pieces just added.
        innerViewHolderResult = PieceAdapter.calculateTranslationInViewHolder(activity, this)
    }

}
