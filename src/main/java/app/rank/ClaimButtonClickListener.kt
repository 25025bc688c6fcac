/*
 * Handles the throttled tap on the claim button: if the dialog grants an avatar frame, it first
 * writes four preference values, then starts the second fly animation, hides the header and
 * reports the click.
 */
package app.rank

import android.view.View
import app.base.PrefsStore
import app.ui2.ThrottledClickListener
import com.minovex.game.mobile.utils.EventReporter

class ClaimButtonClickListener(
    private val dialog: HintAndGemsRewardDialog2,
) : ThrottledClickListener() {
    override fun playSound() {}
    override fun onMultiClick(v: View) {
        if (dialog.hasAvatarFrame){
            PrefsStore.setBoolean("SP_GET_RANK_FRAME", true)
            PrefsStore.setInt("SP_NEW_CHAMPION", 1)
            PrefsStore.setInt("KEY_RANK_FRAME_INDEX", 0)
            PrefsStore.setBoolean("SP_SHOW_RANK_FIRST_EDIT_DLG", true)
        }
        dialog.startStep2FlyAnimation()
        // Throws if the dialog's binding is already null.
        dialog.binding!!.clHeader.visibility = View.INVISIBLE
        EventReporter.sendEventBtnClick("claim_btn", "daily_bonus_dlg")
    }
}
