/*
 * A click callback for JourneyGuideDialog whose behaviour is chosen by actionType: 0 moves the
 * activity to index 2, reports the start events and closes the dialog, and any other value only
 * closes it.
 */
package app.journey

import android.view.View
import app.base.PrefsStore
import com.minovex.game.mobile.func.game.bean.GlobalState
import com.minovex.game.mobile.utils.EventReporter

internal class JourneyDialogClickHandler(
    private val dialog: JourneyGuideDialog,
    private val actionType: Int,
) : (View) -> Unit {
    override fun invoke(itemView: View) {
        when (actionType) {
            0 -> {
                dialog.activity.setCurrentIndex(2, false, true)
                EventReporter.sendEventScrShow("journey_scr", "event_start_dlg")
                dialog.dismissOwn()
                // The JOURNEY_GUIDE_ENTER flag is set only when this dialog is the first guide and
                // GlobalState shows the game was never entered.
                if (dialog.isFirstGuide && !GlobalState.everEntryGame) {
                    PrefsStore.setBoolean("JOURNEY_GUIDE_ENTER", true)
                }
                EventReporter.sendEventBtnClick("start_btn", "event_start_dlg")
            }
            else -> dialog.dismissOwn()
        }
    }
}
