/*
 * Reacts to an interstitial closing by recording the interstitial time in preferences and then
 * opening the presenter's completion dialog.
 */
package app.animation

import app.config2.AppPreferences
import com.minovex.game.mobile.utils.AdCloseListener

class CompleteAdListener2(private val presenter: CompletePresenter) :
    AdCloseListener() {
    override fun onADShow(adName: String?) {
        super.onADShow(adName)
    }

    override fun onADClose(platform: String) {
        super.onADClose(platform)
        AppPreferences.updateInterAdsTime()
        presenter.showCompleteDialog()
    }
}
