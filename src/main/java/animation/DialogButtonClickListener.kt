/*
 * Click handler for RankStartDialog views that logs a button-click event and then closes the
 * dialog: action 0 dismisses at once, and any other action fades the dialog out through
 * dismissOwn.
 */
package animation

import android.view.View
import com.minovex.game.mobile.utils.EventReporter

class DialogButtonClickListener(
    private val dialog: RankStartDialog,
    private val action: Int
):Function1<View, Unit>{
    override fun invoke(v: View) {
        when (action) {
            0 -> {
                EventReporter.sendEventBtnClick("collect_btn", "leaderboard_scr")
                dialog.dismiss()
            }
            else -> {
                EventReporter.sendEventBtnClick("close_btn", "challenge_start_dlg")
                dialog.dismissOwn()
            }

        }
    }
}
