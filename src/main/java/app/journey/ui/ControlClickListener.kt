/*
 * Handles taps on two debug panel buttons, and which constructor is called fixes the action, since
 * both take the same two arguments in swapped order. Mode 0 hides the piece index labels and then
 * hides its own button. Mode 1 marks the game inactive, fast-completes the board into the solid
 * layout and refreshes the piece box list.
 */
package app.journey.ui

import android.view.View
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity

class ControlClickListener : View.OnClickListener {
    private val activity: PuzzleNormalJourneyActivity
    private val hintPanel: HintToolPanel

    constructor(activity: PuzzleNormalJourneyActivity, hintPanel: HintToolPanel) {
        mode = 0
        this.activity = activity
        this.hintPanel = hintPanel
    }

    /**
     * Only the argument order selects mode 1, so swapping the arguments at a call site silently
     * changes the action.
     */
    constructor(hintPanel: HintToolPanel, activity: PuzzleNormalJourneyActivity) {
        mode = 1
        this.activity = activity
        this.hintPanel = hintPanel
    }


    override fun onClick(v: View?) {
        if(mode == 0){
            activity.gameController.hideTvPieceIndex()
            hintPanel.binding.btnHideIndex.setVisibility(View.GONE)
        }else{
            val controller = activity.gameController
            // The game is flagged inactive before the board is completed, and the box list is
            // refreshed last so it matches the completed board.
            controller.getGameInfo().isActive = false
            controller.debugFastComplete(activity.binding.flLayout, activity.binding.solidLayout)
            activity.ownBinding.boxListView.notifyDataSetChanged()

        }
    }

    // 0 hides the piece indices, 1 fast-completes the puzzle.
    private val mode: Int


}
