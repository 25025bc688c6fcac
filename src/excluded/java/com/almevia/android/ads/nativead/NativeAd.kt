package com.almevia.android.ads.nativead

import com.almevia.android.ads.BaseAd

/**
 * Native ads allow to create customizable ad layouts.
 * [NativeAdView] is recommended, however, custom ad layouts are also supported.
 * Hold the reference to this object’s methods from the UI thread of your app.
 */
public interface NativeAd : BaseAd {

    /**
     * The headline of this ad. e.g. headline, title, caption
     */
    public val headline: String?

    /**
     * The description of this ad. e.g. description, body
     */
    public val body: String?

    /**
     * The primary image asset of this ad, if the ad is not playable video.
     * Otherwise the primary image will be included in the [Addon].
     */
    public val images: List<Image>?

    /**
     * The icon asset of this ad. e.g. icon, company logo
     */
    public val icon: Image?

    /**
     * The call to action text of this ad. e.g. "Learn More", "Shop Now"
     */
    public val callToAction: String?

    /**
     * The advertiser or sponsor of this ad. e.g. "BigAdNetwork", "Acme Corp"
     */
    public val advertiser: String?

    /**
     * The star rating of this ad. It’s a nullable double from 1.0 to 5.0.
     */
    public val starRating: Double?

    /**
     * The addon of this ad.
     * e.g. playable video, rich media
     */
    public val addon: Addon?

    /**
     * The creative type of this ad.
     */
    public val creativeType: CreativeType

    /**
     * The recommended media layout for optimal user experience of this ad.
     */
    public val mediaLayoutType: MediaLayoutType

    /**
     * Registers the native ad listener.
     */
    public fun setAdListener(listener: NativeAdListener)

    /**
     * Registers the addon listener.
     */
    public var addonListener: AddonListener?

    /**
     * Registers the media listener.
     */
    public var mediaListener: MediaListener?

    /**
     * This must be called when this ad is no longer hidden in the UI thread.
     * In case when the listener for the ad hidden produces another [NativeAd],
     * this must be called upon the original [NativeAd] too when its hidden state changes,
     * even it is already unhidden.
     */
    public fun onAdUnhidden()

    /**
     * This must be called when this ad is hidden in the UI thread.
     * In case when the listener for the ad hidden produces another [NativeAd],
     * this must be called upon the original [NativeAd] too when its hidden state changes,
     * even it is already hidden.
     *
     * @param reason The reason why this ad is hidden.
     */
    public fun onAdHidden(reason: String?)

    /**
     * This must be called when this ad is no longer used.
     */
    public fun destroy()

    /**
     * Width and height are recommendations only, and uri may be null.
     */
    public interface Image {
        /**
         * The uri of this image. e.g. "https://someimage.png",
         */
        public val uri: String?

        /**
         * Recommended drawable width in pixels.
         */
        public val width: Int

        /**
         * Recommended drawable height in pixels.
         */
        public val height: Int

    }

    /**
     * duration mixes sentinels with a length. Check for -1 (unknown) and 0 (not playable) before
     * using it as millis.
     */
    public interface Addon {
        /**
         * The playable duration in millis.
         * -1 if unknown, 0 if not playable.
         */
        public val duration: Int
    }

    /**
     * MediaView.setNativeAd maps VIDEO to its video renderer only when inline playback is enabled,
     * otherwise to the image renderer. CAROUSEL goes to the carousel renderer and the rest to the
     * image renderer. Its when covers every constant, so adding one needs a branch there.
     */
    public enum class CreativeType {
        IMAGE, VIDEO, CAROUSEL, SPONSORED_IMAGE, UNKNOWN
    }

    /**
     * A recommendation supplied by the ad through mediaLayoutType. Each CANCEL_TOP_RIGHT constant
     * differs from its base only in where the cancel button sits.
     */
    public enum class MediaLayoutType {
        /**
         * Layout type that is efficient for wide media assets including landscape videos.
         */
        HORIZONTAL,

        /**
         * HORIZONTAL with cancel button on the top-right corner instead of header bottom.
         */
        HORIZONTAL_CANCEL_TOP_RIGHT,

        /**
         * Layout type that is efficient for tall media assets including portrait videos.
         */
        VERTICAL,

        /**
         * VERTICAL with cancel button on the top-right corner instead of header bottom.
         */
        VERTICAL_CANCEL_TOP_RIGHT,

        /**
         * Layout type that does not include icon, headline, body, callToAction.
         */
        VERTICAL_NO_TEXT,

        /**
         * Layout type that is optimal for inter-article scrollers.
         */
        INTER_SCROLLER,

        /**
         * Layout type that is taller than the original media.
         */
        TALLER,
    }
}
