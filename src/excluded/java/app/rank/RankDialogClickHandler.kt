/*
 * Handles the rank guide dialog's two buttons. Type 0 reports the join click, sets
 * RankManager.join, launches openDetail in the activity's lifecycle scope and dismisses the
 * dialog. Any other type reports a close click and only dismisses.
 */
package app.rank

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.minovex.game.mobile.func.rank.RankGuideDialog
import com.minovex.game.mobile.func.rank.RankManager
import com.minovex.game.mobile.utils.EventReporter
import kotlinx.coroutines.launch

class RankDialogClickHandler(private val dialog: RankGuideDialog, private val type: Int) :
    Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        val view = p1 as View
        when (type) {
            0 -> {
                EventReporter.sendEventBtnClick("participant_challenge_btn", "challenge_start_dlg")
                RankManager.join = true
                dialog.activity.lifecycleScope.launch(block = dialog::openDetail)
                dialog.dismissOwn()
            }
            else -> {
                EventReporter.sendEventBtnClick("close_btn", "challenge_start_dlg")
                dialog.dismissOwn()
            }
        }
    }
}
