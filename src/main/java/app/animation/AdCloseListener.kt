/*
 * Reacts to an ad closing by recording the interstitial time, showing the entry toast on the
 * plugin's activity and only then running the caller's onClose callback.
 */
package app.animation

import app.config2.AppPreferences
import adsdk.AdListener2 as AdListenerAdapter

class AdCloseListener(private val plugin: AdsJourneyPlugin, private val onClose: () -> Unit) :
    AdListenerAdapter() {
    override fun onADClose(platform: String) {
        super.onADClose(platform)
        AppPreferences.updateInterAdsTime()
        plugin.activity.ownBinding.toastView.showEntryToast(
            plugin.activity.ownBinding.basicInfo,
            plugin.activity
        )
        onClose()
    }

    override fun onADShow(platform: String) {
        super.onADShow(platform)
    }
}
