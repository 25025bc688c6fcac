/*
 * Runs a debug action picked by the integer type given at construction: 0 opens the config dialog
 * of the game's puzzle guide when it is an AbilityPieceGenerator, 1 opens the confetti parameter
 * dialog, 2 plays confetti, 3 shows the star feedback debug dialog, and any other value calls
 * showPeldaTix on peldaTixPlugin when that is not null.
 */
package game.plugin

import android.view.View
import app.game.AbilityPieceGenerator
import com.minovex.game.mobile.func.game.PuzzleNormalActivity
import confetti.ConfettiManager
import confetti.KonfettiParamConfigDialog
import confetti.StarFeedbackDebugDialog

class DebugButtonClickListener(private val activity: PuzzleNormalActivity, private val type: Int) :
    ((View) -> Unit) {
    override fun invoke(view: View) {
        when (type) {
            0 ->  {
                if (activity.gameController.puzzleGuide != null
                    && activity.gameController.puzzleGuide is AbilityPieceGenerator
                ) {
                    (activity.gameController.puzzleGuide as AbilityPieceGenerator).showDebugConfigDialog(activity)
                }
            }

            1 -> KonfettiParamConfigDialog(activity).show()
            2 ->ConfettiManager.play(activity)
            3 -> {
                val dialog = StarFeedbackDebugDialog()
                dialog.show(activity.supportFragmentManager, "StarsFeedbackDebugDialog")
            }

            else -> activity.peldaTixPlugin?.showPeldaTix()
        }
    }
}
