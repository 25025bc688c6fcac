/*
 * Binds a native ad to its view and tracks it. `register` stores the ad, gives every child view
 * one shared click listener, starts viewability tracking when the creative has ad verifications,
 * hands the ad to the media and addon views, and records an impression last. Clicks are filtered
 * in one of two ways: by the creative's clickable components, which apply only to interstitial ads
 * with a non-empty list, or otherwise by whether the media view may be clicked. `unregister`
 * undoes these steps in an order that still depends on the stored ad.
 */
package com.almevia.android.ads.nativead

import android.view.View
import android.view.View.OnClickListener
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.domain.AdVerification
import com.almevia.android.ads.internal.domain.ClickableComponent
import com.almevia.android.ads.internal.domain.ClickableComponent.ALL
import com.almevia.android.ads.internal.domain.ClickableComponent.TITLE
import com.almevia.android.ads.internal.domain.ClickableComponent.BODY
import com.almevia.android.ads.internal.domain.ClickableComponent.MEDIA
import com.almevia.android.ads.internal.domain.ClickableComponent.ADVERTISER_NAME
import com.almevia.android.ads.internal.domain.ClickableComponent.AD_TAG
import com.almevia.android.ads.internal.domain.ClickableComponent.CTA
import com.almevia.android.ads.internal.domain.ClickableComponent.ICON
import com.almevia.android.ads.internal.domain.Creative
import com.almevia.android.ads.internal.domain.Video
import com.almevia.android.ads.internal.rendering.addon.AddonViewHelper
import com.almevia.android.ads.internal.util.AdViewHelper
import com.almevia.android.ads.internal.util.viewability.OMTracker
import com.almevia.android.ads.nativead.NativeAd.CreativeType
import com.almevia.android.ads.nativead.NativeAd.CreativeType.IMAGE
import com.almevia.android.ads.nativead.NativeAd.CreativeType.SPONSORED_IMAGE
import com.almevia.android.ads.nativead.NativeAd.CreativeType.VIDEO

internal class NativeAdViewHelper(private val view: NativeAdView) {
    private var ad: NativeAdImpl? = null
    private val adViewHelper = AdViewHelper(view)
    private var omTracker: OMTracker? = null
    /**
     * The listener reads `ad` when the click happens, so a click arriving after `unregister` has
     * cleared it reports nothing.
     */
    private val onClickListener = OnClickListener { viewClicked ->
        if (clickableComponentsEnabled()) {
            if (isViewClickable(viewClicked!!)) {
                ad?.onAdClicked(viewClicked, getViewName(viewClicked))
            }
        } else {
            // Without clickable components, only allow clicks on the media view if it's clickable.
            if (viewClicked != view.mediaView || isMediaViewClickable()) {
                ad?.onAdClicked(viewClicked!!, getViewName(viewClicked))
            }
        }
    }

    private fun clickableComponentsEnabled(): Boolean {
        // The component list counts only for interstitial ads; a non-interstitial ad whose list is
        // [TITLE] yields false and uses the media-view rule instead.
        val clickableComponents = if (ad != null && ad?.isInterstitial == true) {
            ad?.creative?.clickableComponents
        } else {
            null
        }
        return clickableComponents?.isNotEmpty() == true
    }

    private fun createOMTracker(): OMTracker? {
        val adVerifications = ad?.creative?.adVerifications
        if (adVerifications != null && adVerifications.isNotEmpty()) {
            // A video tracker also gets the autoplay flag, which is false when the creative
            // carries no video.
            return if (ad?.creativeType === CreativeType.VIDEO) {
                val mediaExtras = OMTracker.MediaExtras(ad?.creative?.video?.isAutoPlay ?: false)
                OMTracker.createNativeVideoTracker(view, adVerifications, mediaExtras)
            } else {
                OMTracker.createNativeDisplayTracker(view, adVerifications)
            }
        }
        return null
    }

    /**
     * The label comes from the first view that matches in this order, so a view assigned to two
     * roles takes the earlier label.
     */
    private fun getViewName(v: View): String {
        return when (v) {
            view.advertiserView -> "advertiser"
            view.bodyView -> "body"
            view.callToActionView -> "cta"
            view.headlineView -> "headline"
            view.iconView -> "icon"
            view.mediaView -> "media"
            view.starRatingView -> "ratings"
            view.addonView -> "addon"
            else -> "unknown"
        }
    }

    /**
     * This is true when no ad is set or the creative type is neither image nor video; an image
     * creative whose `isImageClickable` is null counts as not clickable.
     */
    private fun isMediaViewClickable(): Boolean {
        return ad?.let {
            when (it.creativeType) {
                IMAGE, SPONSORED_IMAGE -> it.creative?.isImageClickable == true
                VIDEO -> it.creative?.video?.isClickable == true
                else -> true
            }
        } ?: true
    }

    /**
     * With no component list every view is clickable, and ALL accepts any view. Once a list
     * exists, views without a matching component, such as star rating, addon or the root view, are
     * rejected. With [CTA], for example, a headline click returns false and a call-to-action click
     * returns true.
     */
    private fun isViewClickable(viewClicked: View): Boolean {
        ad?.creative?.clickableComponents?.let {
            if (it.contains(ALL)) {
                return true
            }

            if (viewClicked == view.headlineView) {
                return it.contains(TITLE)
            }

            if (viewClicked == view.bodyView) {
                return it.contains(BODY)
            }

            if (viewClicked == view.mediaView) {
                return it.contains(MEDIA)
            }

            if (viewClicked == view.advertiserView) {
                return it.contains(ADVERTISER_NAME)
            }

            if (viewClicked == view.adTagView) {
                return it.contains(AD_TAG)
            }

            return if (viewClicked == view.callToActionView) {
                it.contains(CTA)
            } else if (viewClicked == view.iconView) {
                it.contains(ICON)
            } else {
                false
            }
        }

        return true
    }

    private fun setOnClickListener(listener: OnClickListener?) {
        view.advertiserView?.setOnClickListener(listener)
        view.bodyView?.setOnClickListener(listener)

        view.callToActionView?.setOnClickListener(listener)

        view.headlineView?.setOnClickListener(listener)
        view.iconView?.setOnClickListener(listener)
        view.mediaView?.setOnClickListener(listener)

        view.starRatingView?.setOnClickListener(listener)
        view.addonView?.setOnClickListener(listener)
        view.adTagView?.setOnClickListener(listener)

        // Whether the root view gets a listener depends on the current `ad`, so the ad must be
        // stored before this runs.
        if (clickableComponentsEnabled()) {
            // with clickable components the whole ad view receives clicks too
            view.setOnClickListener(listener)
        }
    }

    fun register(ad: NativeAdImpl) {
        this.ad = ad

        // `this.ad` is already set here, so the root-view decision and the click filtering both
        // see the new ad.
        setOnClickListener(onClickListener)

        omTracker = createOMTracker()
        omTracker?.startTracking()

        val mediaView = view.mediaView
        if (mediaView != null) {
            mediaView.setNativeAd(ad,
                                  omTracker?.mediaEvents)
        }

        val addonView = view.addonView
        if (addonView != null) {
            val addonViewHelper = AddonViewHelper(addonView)
            addonViewHelper.setAddon(
                adSession = ad.adSession,
                dismissAddon = { ad.addonListener?.onAddonDismiss() })
        }

        adViewHelper.register(ad)

        // The impression is recorded only after the media view, the addon and the shared helper
        // have received the ad.
        omTracker?.trackImpression()
    }

    fun unregister() {
        // Listeners are removed while `ad` is still set, so the root view is also cleared when
        // components were enabled. Clearing `ad` first would leave that listener attached.
        setOnClickListener(null)

        view.mediaView?.setNativeAd(null)
        adViewHelper.unregister()

        omTracker?.stopTracking()
        omTracker = null

        // The ad is dropped last; the listener returns early for later clicks because `ad` is now
        // null.
        ad = null
    }
}
