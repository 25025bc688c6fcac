/*
 * Handles the daily bonus claim button with no sound: it starts the dialog's claim, hides the
 * dialog title and reports the click event.
 */
package app.claim

import android.view.View
import app.ui2.ThrottledClickListener
import com.minovex.game.mobile.utils.EventReporter

class ClaimClickListener2(private val dialog: DailyBonusDialog) :ThrottledClickListener(){



    override fun playSound() {
    }

    override fun onMultiClick(v: View) {

        dialog.acceptGemOne()

        dialog.binding.tvTitle.visibility = View.INVISIBLE

        EventReporter.sendEventBtnClick(
            "claim_btn",
            "daily_bonus_dlg"
        )
    }
}
