/*
 * Links a view's ViewabilityTracker callback to the registered ad. It reports an impression the
 * first time the state is visible, and a viewable impression, carrying the viewport size, view
 * edges and visible-time figures, the first time it is viewable. register resets both one-shot
 * flags, stores the ad and starts tracking. unregister stops tracking and clears the ad, so later
 * callbacks reach no ad.
 */
package com.almevia.android.ads.internal.util

import android.view.View

import com.almevia.android.ads.internal.BaseAdImpl
import com.almevia.android.ads.internal.domain.AdViewability
import com.almevia.android.ads.internal.util.viewability.ViewabilityTracker

internal class AdViewHelper(private val view: View) {

    private val tracker = ViewabilityTracker(
        view
    ) { state ->
        if (!visibleNotified && state.visible) {
            visibleNotified = true
            ad?.onAdImpressed(view)
        }
        if (!viewableNotified && state.viewable) {
            viewableNotified = true
            ad?.onAdViewableImpressed(
                view,
                AdViewability(
                    state.viewportWidth,
                    state.viewportHeight,
                    state.viewTop,
                    state.viewLeft,
                    state.viewRight,
                    state.viewBottom,
                    state.visibleTime100,
                    state.visibleTime75,
                    state.visibleTime50,
                    state.visibleTime25,
                    state.visibleTime1
                )
            )
        }
    }
    private var ad: BaseAdImpl? = null
    private var visibleNotified = false
    private var viewableNotified = false

    /**
     * Calling register again, even with the same ad, re-arms both notifications so they can fire
     * once more.
     */
    fun register(ad: BaseAdImpl?) {
        visibleNotified = false
        viewableNotified = false
        this.ad = ad
        tracker.startTracking()
    }

    fun unregister() {
        tracker.stopTracking()
        ad = null
    }
}
