/*
 * Builds a native ad's on-screen view from a binder-supplied layout. The layout is inflated into
 * this frame, and each slot is looked up by its binder id. Text slots get the ad's strings, the
 * ad's media and options views go into their containers, and the icon URL is loaded into a new
 * image. Only then is the whole view passed to the ad for interaction setup. The getters expose
 * whichever slots were found, and each is null when its id is absent.
 */
package com.almevia.msp.api

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

class NativeAdView : FrameLayout {
    /**
     * Holds the inflated root layout. Only the ad constructor assigns it or any slot field, so the
     * three plain constructors leave every getter null.
     */
    private var view: View? = null
    private var titleTextView: TextView? = null
    private var bodyTextView: TextView? = null
    private var advertiserTextView: TextView? = null
    private var callToActionTextView: TextView? = null
    private var mediaView: ViewGroup? = null
    private var optionsView: ViewGroup? = null
    private var iconView: ViewGroup? = null

    val adTitleView: TextView?
        get() = titleTextView
    
    val adBodyView: TextView?
        get() = bodyTextView

    val advertiserView: TextView?
        get() = advertiserTextView
    
    val adCallToActionView: TextView?
        get() = callToActionTextView

    val adMediaView: ViewGroup?
        get() = mediaView

    val adOptionsView: ViewGroup?
        get() = optionsView

    val adIconView: ViewGroup?
        get() = iconView

    constructor(context: Context): super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        
    }

    constructor(nativeAd: NativeAd, nativeAdViewBinder: NativeAdViewBinder, context: Context): super(context) {
        // Inflating with attachToRoot false takes layout params from this frame without attaching,
        // so the root is added explicitly and exactly once.
        view = LayoutInflater.from(context).inflate(nativeAdViewBinder.layoutResourceId, this, false).also {
            addView(it)
        }
        // Lookup runs over this view's tree, which now includes the inflated layout. An id that is
        // missing there yields null, and that slot is skipped.
        titleTextView = findViewById(nativeAdViewBinder.titleTextViewId)
        if (titleTextView != null) {
            titleTextView?.text = nativeAd.title
        }
        bodyTextView = findViewById(nativeAdViewBinder.bodyTextViewId)
        if (bodyTextView != null) {
            bodyTextView?.text = nativeAd.body
        }
        advertiserTextView = findViewById(nativeAdViewBinder.advertiserTextViewId)
        if (advertiserTextView != null) {
            advertiserTextView?.text = nativeAd.advertiser
        }
        callToActionTextView = findViewById(nativeAdViewBinder.callToActionViewId)
        if (callToActionTextView != null) {
            callToActionTextView?.text = nativeAd.callToAction
        }
        // If the ad's media is not a View, the safe cast drops it and the container keeps its
        // existing children. Otherwise those children are cleared so only the ad's view remains.
        mediaView = findViewById<ViewGroup>(nativeAdViewBinder.mediaViewId)?.also { mediaViewGroup ->
            (nativeAd.mediaView as? View)?.let { mediaViewGroup.run {
                removeAllViews()
                addView(it)
            } }
        }
        optionsView = findViewById<ViewGroup>(nativeAdViewBinder.optionsViewId)?.also { optionsViewGroup ->
            (nativeAd.optionsView as? View)?.let { optionsViewGroup.run {
                removeAllViews()
                addView(it)
            } }
        }
        iconView = findViewById<ViewGroup>(nativeAdViewBinder.iconViewId)?.also { iconViewGroup ->
            val iconUrl = nativeAd.iconUrl
            // A null or empty URL leaves the container untouched. Unlike media and options,
            // existing children are not cleared, so the image is appended after them.
            if (!iconUrl.isNullOrEmpty()) {
                val imageView = ImageView(context).also {
                    it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                Glide.with(context).load(nativeAd.iconUrl).into(imageView)
                iconViewGroup.addView(imageView)
            }
        }
        // Runs last, once every slot is filled.
        nativeAd.prepareViewForInteraction(this)
    }
}
