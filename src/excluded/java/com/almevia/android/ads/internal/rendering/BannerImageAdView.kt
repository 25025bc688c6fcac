/*
 * Shows a banner ad as one full-size, center-cropped image loaded with Glide, with an ad-marking
 * layout inflated over it, and passes taps on the image to the ad's click handler. Viewability
 * tracking is built lazily from the session's ad verifications on first attach. Attaching starts
 * tracking and records an impression, and tracking is stopped only after a posted main-thread
 * check confirms the view has left the window.
 */
package com.almevia.android.ads.internal.rendering

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.almevia.android.ads.R
import com.almevia.android.ads.banner.BannerAdView
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.viewability.OMTracker

class BannerImageAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BannerAdView(context, attrs, defStyleAttr) {

    private val imageView: ImageView = ImageView(context)

    //OM SDK Measurement
    private val omTracker: OMTracker? by lazy {
        // If the creative has no verifications the tracker stays null, so every omTracker call
        // below does nothing.
        adSession?.ad?.creative?.adVerifications?.takeIf {
            it.isNotEmpty()
        }?.let {
            OMTracker.createNativeDisplayTracker(this, it)
        }
    }

    init {
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setOnClickListener { ad?.onAdClicked(this) }
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Inflated after the image is added so the marking draws on top of it.
        LayoutInflater.from(context).inflate(R.layout._nova_banner_ad_marking, this)
    }

    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // A destroyed or finishing Activity is rejected so Glide is not started for a dead screen.
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) {
                return false
            }
        }
        return true
    }

    //OM SDK Measurement
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        omTracker?.startTracking()
        omTracker?.trackImpression()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Deferred so that a detach quickly followed by a re-attach, such as moving to a new
        // parent, does not stop tracking.
        Handler(Looper.getMainLooper()).post {
            if (parent == null && !isAttachedToWindow) {
                omTracker?.stopTracking()
            }
        }
    }

    override fun onRenderAd(adSession: AdSession?) {
        // banner is null when the creative has no images, so the URL passed to Glide is null too.
        val banner = adSession?.ad?.creative?.images?.firstOrNull()
        if (isValidContextForGlide(context)) {
            Glide.with(context).load(banner?.url).into(imageView)
        }
    }
}
