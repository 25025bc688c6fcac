/*
 * Wraps a loaded Prebid InterstitialController as the platform's InterstitialAd; show ignores the
 * given activity.
 */
package com.almevia.prebidadapter

import android.app.Activity
import interstitial.InterstitialController
import com.almevia.msp.api.InterstitialAd

class PrebidInterstitialAd(adapter: PrebidAdapter, private val interstitialAd: InterstitialController):
    InterstitialAd(adapter){

    override fun show(activity: Activity) {
        interstitialAd.show()
    }

}
