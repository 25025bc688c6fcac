/*
 * Keeps optional settings for each ad in the extras map of BaseAdImpl, under private keys. The
 * setters cast the ad and store the value. The getters read it back with a default: no listener,
 * popup CTA off, inline video playback on.
 */
package com.almevia.android.ads

import android.view.View
import com.almevia.android.ads.internal.BaseAdImpl

object AdFeatures {

    private const val KEY_ON_FEEDBACK_LISTENER = "_on_ad_feedback_listener"
    private const val KEY_POPUP_CTA_ENABLED = "_popup_cta_enabled"
    private const val KEY_VIDEO_INLINE_PLAYBACK_ENABLED = "_video_inline_playback_enabled"

    fun getOnAdFeedbackListener(ad: BaseAd): View.OnClickListener? {
        // The safe cast gives null when the key is unset or holds something that is not a click
        // listener.
        return (ad as BaseAdImpl).extras[KEY_ON_FEEDBACK_LISTENER] as? View.OnClickListener
    }

    fun isPopupCtaEnabled(ad: BaseAd): Boolean {
        // Comparing with true means an unset key or any non-Boolean value reads as disabled.
        return (ad as BaseAdImpl).extras[KEY_POPUP_CTA_ENABLED] == true
    }

    // Enabled unless explicitly turned off
    fun isVideoInlinePlaybackEnabled(ad: BaseAd): Boolean {
        return (ad as BaseAdImpl).extras[KEY_VIDEO_INLINE_PLAYBACK_ENABLED] != false
    }

    /**
     * Passing null stores null, which the getter then returns as no listener.
     */
    fun setOnAdFeedbackListener(ad: BaseAd, listener: View.OnClickListener?) {
        (ad as BaseAdImpl).extras[KEY_ON_FEEDBACK_LISTENER] = listener
    }

    fun setPopupCtaEnabled(ad: BaseAd, enabled: Boolean) {
        (ad as BaseAdImpl).extras[KEY_POPUP_CTA_ENABLED] = enabled
    }

    fun setVideoInlinePlaybackEnabled(ad: BaseAd, enabled: Boolean) {
        (ad as BaseAdImpl).extras[KEY_VIDEO_INLINE_PLAYBACK_ENABLED] = enabled
    }

}
