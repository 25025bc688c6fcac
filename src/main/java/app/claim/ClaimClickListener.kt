/*
 * Runs the daily-task claim when the claim button is tapped: pays the reward through the dialog,
 * hides its title and reports the click.
 */
package app.claim

import android.view.View
import app.ui2.GlobalThrottledClickListener as OnMultiClickListener
import com.minovex.game.mobile.utils.EventReporter

class ClaimClickListener(private val dialog: DailyTaskDialog) : OnMultiClickListener() {
    override fun onMultiClick(v: View) {
        dialog.acceptGemOne()
        dialog.binding!!.tvTitle.visibility = View.INVISIBLE
        EventReporter.sendEventBtnClick("claim_btn", "daily_bonus_dlg")
    }

    override fun playSound() {
    }
}
