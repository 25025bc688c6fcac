/*
 * Adds the pieces through the base class, then stores the group's transform within the piece list
 * view holder.
 */
package app.journey.ui

import android.util.AttributeSet
import app.game.JigsawPieceView
import app.game.PieceGroup
import com.minovex.game.mobile.func.game.gameFunc.JigsawPuzzleActivityInterface
import com.minovex.game.mobile.zoom.JigsawZoomLayout2
import game.plugin.PieceListAdapter

/**
 * Piece group that recalculates its translation inside the view holder whenever pieces are added.
 */
class PieceGroupView(val activity: JigsawPuzzleActivityInterface, attrs: AttributeSet? = null) : PieceGroup(activity, attrs) {

    override fun addPieceGroup(pieces: List<JigsawPieceView>, zoomLayout: JigsawZoomLayout2, addToViewHolder: Boolean) {
        super.addPieceGroup(pieces, zoomLayout, addToViewHolder)
        // This runs after super, so the calculation sees the group with the new pieces already
        // added.
        innerViewHolderResult = PieceListAdapter.calculateTranslationInViewHolder(activity, this)

    }

  /**
   * This stays unset until the first addPieceGroup call, and reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var innerViewHolderResult: PieceListAdapter.PieceTransform
}
