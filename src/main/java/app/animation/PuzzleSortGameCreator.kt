/*
 * Supplies the helper for a puzzle sort activity. Type 0 builds a SortHintHelper on the top bar's
 * hint image, and every other type builds a PieceTouchHandler. Both use the activity given at
 * construction.
 */
package app.animation

import app.puzzle.PieceTouchHandler
import app.puzzle.SortHintHelper
import com.minovex.game.mobile.func.game.gameFunc.GameActivityInterface
import com.minovex.game.mobile.func.game.jigsort.PuzzleSortActivity
import game.plugin.GameActivityObserver

class PuzzleSortGameCreator(
    private val activity: PuzzleSortActivity,
    private val type: Int
) : Function1<GameActivityInterface, Any?> {
    override fun invoke(p1: GameActivityInterface): Any? {
        return when (type) {
            0 -> {
                val imgHint = activity.binding.topBarInclude.imgHint
                SortHintHelper(activity, imgHint)
            }

            else -> {
                PieceTouchHandler(activity)
            }
        }
    }
}
