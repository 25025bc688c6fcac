/*
 * Shows a full-screen ad inside this activity. It reads a string key from the launching intent and
 * fetches the ad from AdBank. It picks a rendering delegate from the ad's class, whether it is
 * playable, and its creative type. It then sets the screen orientation and passes each lifecycle
 * callback on to that delegate. When no delegate is chosen, the activity finishes itself.
 */
package com.almevia.android.ads

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.almevia.android.ads.internal.AppOpenAdImpl
import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.InterstitialAdImpl
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.fullscreen.ActivityDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.NativeInterstitialDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.PlayableBrowserDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.PlayableInterstitialDelegate
import com.almevia.android.ads.internal.rendering.fullscreen.PlayableInterstitialV2Delegate
import com.almevia.android.ads.internal.rendering.fullscreen.html.HtmlInterstitialDelegate
import com.almevia.android.ads.internal.util.AdBank
import com.almevia.android.ads.internal.util.PlayableUtils

class AdActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_AD_KEY = "ad_key"
    }

    private var delegate: ActivityDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before any content is added, so this call comes
        // before super.onCreate and before any delegate builds its views.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)

        val key = intent.getStringExtra(EXTRA_AD_KEY)
        // The ad is null when the intent carries no key. A null ad, like any class not matched
        // below, leaves the delegate null.
        val ad = key?.let { AdBank.get(it) }

        delegate = when (ad) {
            is NativeAdImpl -> {
                // Native ads get the browser delegate when they are playable and the native
                // interstitial delegate otherwise.
                if (PlayableUtils.isPlayableAd(ad)) {
                    PlayableBrowserDelegate(this, ad)
                } else {
                    NativeInterstitialDelegate(this, ad)
                }
            }
            is AppOpenAdImpl, is InterstitialAdImpl -> {
                // Both matched classes are read through BaseAdImpl to reach adSession and its
                // creative type.
                val impl = ad as BaseAdImpl
                if (PlayableUtils.isPlayableAd(impl)) {
                    // The playable check comes before the HTML check, so a playable ad never
                    // reaches the HTML delegate. For example, a playable "PLAYABLE_VIDEO" creative
                    // gets the V2 delegate, and any other playable type gets the older one.
                    when (impl.adSession.ad.creative.type) {
                        "PLAYABLE_VIDEO" -> PlayableInterstitialV2Delegate(this, impl)
                        else -> PlayableInterstitialDelegate(this, impl)
                    }
                } else if (impl.adSession.ad.creative.type == "HTML") {
                    HtmlInterstitialDelegate(this, impl)
                } else {
                    NativeInterstitialDelegate(this, impl)
                }
            }
            else -> null
        }

        // HTML interstitials follow the sensor within the current orientation; everything else is portrait
        requestedOrientation = when (delegate) {
            is HtmlInterstitialDelegate -> {
                // For example, an ad opened while the device is landscape may rotate between the
                // two landscape directions but never to portrait.
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
            }
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The delegate's onCreate runs only after the orientation is set, so it starts in the
        // final orientation.
        delegate?.onCreate(savedInstanceState)

        // Without a delegate there is nothing to show. Every lifecycle forward below uses a
        // null-safe call, so those forwards do nothing until the activity closes.
        if (delegate == null) {
            finish()
        }
    }

    override fun onDestroy() {
        // Each callback calls super first and then forwards to the delegate.
        super.onDestroy()
        delegate?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        delegate?.onPause()
    }

    override fun onResume() {
        super.onResume()
        delegate?.onResume()
    }

    override fun onStart() {
        super.onStart()
        delegate?.onStart()
    }

    override fun onStop() {
        super.onStop()
        delegate?.onStop()
    }

}
