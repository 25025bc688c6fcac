/*
 * Opens the difficulty choice screen for the puzzle from the dialog's owner activity. Both
 * variants do the same, and a dialog without an owner activity makes the non-null assertion throw.
 */
package app.dialog.action

import com.minovex.game.mobile.func.difficultyChoose.DifficultyChooseLauncher
import com.minovex.game.mobile.retrofit.bean.PuzzlePreviewBean
import com.minovex.game.mobile.widget.CommonDialog

class StartPuzzleAction(val puzzle: PuzzlePreviewBean, val variant: Int) : Function1<CommonDialog, Unit> {
    override fun invoke(p1: CommonDialog) {
        when (variant) {
            0 -> {
                DifficultyChooseLauncher.startActivity(p1.ownerActivity!!, puzzle, null, false)


            }

            else -> {
                DifficultyChooseLauncher.startActivity(p1.ownerActivity!!, puzzle, null, false)


            }

        }

    }
}
