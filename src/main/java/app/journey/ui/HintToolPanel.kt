/*
 * Inflates the debug layout stub from the activity and wires up its four buttons. Hide index and
 * fast complete use ControlClickListener, with the action chosen by argument order. Solid pieces
 * and sort use HintShuffleListener with modes 0 and 1.
 */
package app.journey.ui

import app.binding.LayoutGameDebugBinding
import com.minovex.game.mobile.func.game.normal.PuzzleNormalJourneyActivity

class HintToolPanel (activity: PuzzleNormalJourneyActivity){

    val binding: LayoutGameDebugBinding

    init{
     var stubBinding = activity.binding.stubDebug.inflate()

        binding = LayoutGameDebugBinding.bind(stubBinding)
        binding.btnHideIndex.setOnClickListener(ControlClickListener(activity, this))
        binding.btnSolidPieces.setOnClickListener(HintShuffleListener(activity, 0))
        binding.btnFastComplete.setOnClickListener(ControlClickListener(this@HintToolPanel, activity))
        binding.btnSortStupid.setOnClickListener(HintShuffleListener(activity, 1))
    }
  var showHotRect :Boolean = false

}
