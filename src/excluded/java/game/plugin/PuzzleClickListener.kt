/*
 * Works only through the given activity: mode 0 uses just the hint plugin and returns before the
 * game controller is read, while other modes use the controller, core play plugin and box adapter.
 */
package game.plugin

import android.view.View
import com.minovex.game.mobile.func.game.PuzzleNormalActivity

// Debug shortcuts: mode 0 fires fifteen hints, any other mode rechecks and reshuffles the piece box.
class PuzzleClickListener(val activity: PuzzleNormalActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(p: View?) {
        when (mode) {
            0 -> {
                for (i in 0..14) {
                    activity.solroRaPlugin.hintBtnAbility.reallyHint(1)
                }
                return
            }
            else -> {
            }
        }
        with(activity.gameController) {
            if (boxController != null) {
                activity.corePlayPlugin.checkPieceInBoxDuringGame()
                // Cleared only after the check has run, and only when a box controller exists; the
                // shuffle below runs either way.
                gameInfo.needCheckPieceInBox = false
            }
            activity.ownBinding.boxAdapter.debugShuffle()
        }
    }
}
