/*
 * Handles clicks on a RankGuideDialog according to actionId: 0 logs a collect click and dismisses
 * the dialog, and any other id logs a close click and calls dismissOwn.
 */
package app.rank

import android.view.View
import com.minovex.game.mobile.utils.EventReporter

class RewardDialogClickHandler(
    private val dialog: RankGuideDialog,
    private val actionId: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The argument must be a View, or this cast throws.
        val view = p1 as View
        when (actionId) {
            0 -> {
                EventReporter.sendEventBtnClick("collect_btn", "leaderboard_scr")
                dialog.dismiss()
            }
            1 -> {
                EventReporter.sendEventBtnClick("close_btn", "challenge_start_dlg")
                dialog.dismissOwn()
            }
            else -> {
                EventReporter.sendEventBtnClick("close_btn", "challenge_start_dlg")
                dialog.dismissOwn()
            }
        }
    }
}
