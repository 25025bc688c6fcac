/*
 * Handles the claim button of a HintAndGemsRewardDialog with throttled clicks. When an avatar
 * frame is awarded it first stores four rank-frame preferences, then starts the second fly
 * animation and hides the title.
 */
package app.rank

import android.view.View
import app.base.PrefsStore
import app.ui2.ThrottledClickListener
import com.minovex.game.mobile.utils.EventReporter

class ClaimClickListener2(
    private val dialog: HintAndGemsRewardDialog
) : ThrottledClickListener() {

    override fun onMultiClick(v: View) {
        if (dialog.hasAvatarFrame) {
            PrefsStore.setBoolean("SP_GET_RANK_FRAME", true)
            PrefsStore.setInt("SP_NEW_CHAMPION", 1)
            PrefsStore.setInt("KEY_RANK_FRAME_INDEX", 0)
            PrefsStore.setBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", true)
        }
        dialog.startStep2FlyAnimation()
        // The binding is asserted non-null, so the click throws if it is gone.
        dialog.binding!!.tvTitle.visibility = View.INVISIBLE
        EventReporter.sendEventBtnClick("claim_btn", "daily_bonus_dlg")
    }

    // The claim button plays no click sound
    override fun playSound() {}
}
