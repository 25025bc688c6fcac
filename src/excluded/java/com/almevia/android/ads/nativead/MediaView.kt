/*
 * Shows a native ad's media by keeping one renderer child of its own, chosen from the ad's
 * creative type. setNativeAd picks a renderer through one of three getters. Each getter reuses the
 * current renderer when its type matches; otherwise it removes that renderer and adds a new one,
 * centered with wrap-content params. The image scale type and the controller flag are kept in
 * fields, so a renderer created later starts with them. They are also passed straight to a live
 * renderer of the matching type. onMeasure resizes the renderer's params to the parent's
 * constraints before measuring.
 */
package com.almevia.android.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.almevia.android.ads.AdFeatures
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.MediaViewCarouselRenderer
import com.almevia.android.ads.internal.rendering.MediaViewImageRenderer
import com.almevia.android.ads.internal.rendering.MediaViewRenderer
import com.almevia.android.ads.internal.rendering.MediaViewVideoRenderer
import com.almevia.android.ads.internal.util.PlayableUtils
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

public class MediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept so that an image renderer created later starts with this scale type instead of
     * FIT_CENTER.
     */
    private var imageScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER

    private var useController: Boolean = true

    /**
     * While true, setNativeAd binds nothing and leaves the current child as it is.
     */
    public var custom: Boolean = false

    /**
     * The only renderer the getters keep attached; it stays null until the first accepted
     * setNativeAd.
     */
    private var renderer: MediaViewRenderer? = null

    /**
     * Only a live image renderer gets the new value at once; any other renderer ignores it until
     * getImageRenderer builds an image renderer.
     */
    public fun setImageScaleType(scaleType: ImageView.ScaleType) {
        imageScaleType = scaleType
        (renderer as? MediaViewImageRenderer)?.setImageScaleType(scaleType)
    }

    public fun setUseController(useController: Boolean) {
        this.useController = useController
        (renderer as? MediaViewVideoRenderer)?.setUseController(useController)
    }

    private fun getCarouselRenderer(): MediaViewCarouselRenderer {
        if (renderer !is MediaViewCarouselRenderer) {
            // Removing the old renderer first leaves one renderer child after a switch, such as
            // from image to carousel.
            renderer?.let(this::removeView)
            MediaViewCarouselRenderer(context).also {
                renderer = it
                addView(
                    it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
            }
        }
        // The cast cannot fail, because the branch above has just installed a renderer of this
        // type.
        return renderer as MediaViewCarouselRenderer
    }

    private fun getImageRenderer(): MediaViewImageRenderer {
        if (renderer !is MediaViewImageRenderer) {
            renderer?.let(this::removeView)
            MediaViewImageRenderer(context).also {
                // Applied before addView so the first layout already uses the stored scale type.
                it.setImageScaleType(imageScaleType)
                renderer = it
                addView(
                    it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
            }
        }
        return renderer as MediaViewImageRenderer
    }

    private fun getVideoRenderer(): MediaViewVideoRenderer {
        if (renderer !is MediaViewVideoRenderer) {
            renderer?.let(this::removeView)
            MediaViewVideoRenderer(context).also {
                // Applied before addView so the new video renderer starts with the stored
                // controller setting.
                it.setUseController(useController)
                renderer = it
                addView(
                    it, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
            }
        }
        return renderer as MediaViewVideoRenderer
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // This has to run before super.onMeasure, because FrameLayout measures children from their
        // layout params. For example, with width EXACTLY 300px and height AT_MOST, the renderer
        // gets a MATCH_PARENT width that fills 300px and a WRAP_CONTENT height.
        renderer?.layoutParams?.apply {
            width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
                FrameLayout.LayoutParams.MATCH_PARENT
            else FrameLayout.LayoutParams.WRAP_CONTENT
            height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
                FrameLayout.LayoutParams.MATCH_PARENT
            else FrameLayout.LayoutParams.WRAP_CONTENT
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * A null ad, or an ad that is not a NativeAdImpl, is ignored, so the previous renderer keeps
     * showing what it had.
     */
    public fun setNativeAd(ad: NativeAd?, omMediaEvents: OMMediaEvents? = null) {
        if (!custom && ad is NativeAdImpl) {
            val renderer = when (ad.creativeType) {
                NativeAd.CreativeType.VIDEO -> {
                    // If inline playback is off for this ad, its video is shown through the image
                    // renderer.
                    if (AdFeatures.isVideoInlinePlaybackEnabled(ad)) {
                        getVideoRenderer()
                    } else {
                        getImageRenderer()
                    }
                }
                NativeAd.CreativeType.CAROUSEL -> getCarouselRenderer()
                NativeAd.CreativeType.IMAGE,
                NativeAd.CreativeType.SPONSORED_IMAGE,
                NativeAd.CreativeType.UNKNOWN -> getImageRenderer()
            }
            renderer.setNativeAd(ad, omMediaEvents)
            // Runs after the ad is bound, so the prompt is updated against a renderer that already
            // holds this ad.
            PlayableUtils.updatePrompt(renderer, ad)
        }
    }
}
