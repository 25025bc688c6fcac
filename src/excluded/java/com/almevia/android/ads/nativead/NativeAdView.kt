package com.almevia.android.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.almevia.android.ads.internal.NativeAdImpl

/**
 * The view that displays a [NativeAd] and tracks impression and interactions with this ad.
 * This needs to be allocated before a [NativeAd] is loaded, and need to manually bind [NativeAd] to
 * specify which views correspond with which [NativeAd] assets.
 */
public class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    public var adTagView: View? = null
    public var advertiserView: View? = null
    public var bodyView: View? = null
    public var callToActionView: View? = null
    public var headlineView: View? = null
    public var iconView: View? = null
    public var starRatingView: View? = null
    public var mediaView: MediaView? = null
    public var addonView: AddonView? = null

    private var ad: NativeAdImpl? = null
    /**
     * Guards adHelper so register and unregister run once per attach and detach cycle.
     */
    private var isRegistered: Boolean = false

    private val adHelper: NativeAdViewHelper by lazy {
        NativeAdViewHelper(this)
    }

    private fun tryRegister(ad: NativeAdImpl) {
        if (!isRegistered) {
            isRegistered = true
            adHelper.register(ad)
        }
    }

    private fun tryUnregister() {
        if (isRegistered) {
            isRegistered = false
            adHelper.unregister()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An ad set while detached is registered here.
        ad?.let(this::tryRegister)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The ad is kept, so reattaching registers the same ad again.
        tryUnregister()
    }

    /**
     * Sets native ad data. The [NativeAd.destroy] should be called once it is not needed anymore.
     * The caller should manage the ad's lifecycle by setting or not setting the ad data.
     */
    public fun setNativeAd(ad: NativeAd?) {
        // Other NativeAd types and null are ignored, so the previous ad stays bound.
        if (ad is NativeAdImpl) {
            if (this.ad != null) {
                // Unregister the old ad first, because tryRegister below is skipped while
                // isRegistered is still true.
                tryUnregister()
            }
            this.ad = ad
            if (isAttachedToWindow) {
                tryRegister(ad)
            }
        }
    }
}
