/*
 * When an ad closes, records the ad time through AppPreferences and opens the gem completion
 * dialog unless it was just shown or already shown.
 */
package app.animation

import app.config2.AppPreferences
import com.minovex.game.mobile.utils.AdCloseListener
import galvivia.CompleteGalviViaDialog

class CompleteAdListener constructor(private val presenter: PuzzleCompleteHandler) :
    AdCloseListener() {
    override fun onADClose(platform: String) {
        super.onADClose(platform)

        AppPreferences.updateInterAdsTime()

        // Either early return keeps the dialog from opening a second time.
        if (CompleteGalviViaDialog.isShowedInOneSecond()) {
            return
        }

        if (presenter.hasShowGemCompleteDialog) {
            return
        }

        presenter.showGemCompleteDialog()
    }

    override fun onADShow(from: String?) {
        super.onADShow(from)
    }
}
