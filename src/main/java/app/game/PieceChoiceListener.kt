/*
 * Toggles a piece's chosen state on click, shows or hides the cell's chosen background to match,
 * and reports the new state to the adapter's listener if one is set.
 */
package app.game

import android.view.View
import app.sound2.SoundManager

internal class PieceChoiceListener(
    private val piece: JigsawPieceView,
    private val holder: PieceChoiceAdapter.PieceViewHolder,
    private val adapter: PieceChoiceAdapter,
) : View.OnClickListener {
    override fun onClick(view: View) {
        SoundManager.instance.playClick()
        piece.isChosen = !piece.isChosen
        if (piece.isChosen) {
            // The !! throws if the item layout has no chosen_bg view.
            holder.chosenImg!!.visibility = View.VISIBLE
        } else {
            holder.chosenImg!!.visibility = View.GONE
        }
        if (adapter.multiChooseListener != null) {
            adapter.multiChooseListener!!.onChoseNumChanged(piece, piece.isChosen)
        }
    }
}
