/*
 * Turns a raw CreativeEntity into the domain Creative, normalising its string-coded fields into
 * enums and platform types and filling gaps with fallbacks. Nested video, addon, playable, page
 * and carousel entities go through their own data mappers. The image list, layout and
 * ad-verification entries are each derived from several source fields together.
 */
package com.almevia.android.ads.internal.data.mapper

import android.widget.ImageView
import com.almevia.android.ads.internal.data.entity.CreativeEntity
import com.almevia.android.ads.internal.domain.AdVerification
import com.almevia.android.ads.internal.domain.BrowserOption
import com.almevia.android.ads.internal.domain.CampaignObjective
import com.almevia.android.ads.internal.domain.ClickableComponent
import com.almevia.android.ads.internal.domain.Creative

internal object CreativeEntityDataMapper : Mapper<CreativeEntity, Creative> {

    /**
     * "LAUNCH_WEBVIEW" opens the ad in-app. "LAUNCH_BROWSER", an empty string and any unknown code
     * all fall back to the external browser.
     */
    private fun String.toBrowserOption(): BrowserOption {
        return when (this) {
            "LAUNCH_WEBVIEW" -> BrowserOption.IN_APP
            "LAUNCH_BROWSER" -> BrowserOption.BROWSER
            else -> BrowserOption.BROWSER
        }
    }

    /**
     * Only the exact code "APP_CONVERSION" is kept; every other value, empty included, becomes
     * OTHER.
     */
    private fun String.toCampaignObjective(): CampaignObjective {
        return when (this) {
            "APP_CONVERSION" -> CampaignObjective.APP_CONVERSION
            else -> CampaignObjective.OTHER
        }
    }

    override fun map(source: CreativeEntity): Creative {
        val vAdm = source.adm
        val headline = source.headline
        val body = source.body
        val iconImage = source.iconUrl.toImage()
        val videoItem = source.videoItem?.let(VideoEntityDataMapper::map)

        // AddonEntityDataMapper itself returns null for unsupported addon types, so addonItem may
        // be null even when the source has an addon.
        val addonItem = source.addonItem?.let(AddonEntityDataMapper::map)

        val playableItem = source.playableItem?.let{PlayableEntityDataMapper.map(it)}
        
        val htmlPages = source.htmlPageItems.map { PageEntityDataMapper.map(it) }

        // A non-empty imageUrls list wins over the single imageUrl. In either branch, entries that
        // toImage turns into null are dropped, so the list can end up empty.
        val imageList = if (source.imageUrls.isNotEmpty()) {
            source.imageUrls.mapNotNull { it.toImage() }
        } else {
            listOfNotNull(source.imageUrl.toImage())
        }

        // Matching is case-sensitive: "crop" gives CENTER_CROP, "fit" gives FIT_CENTER, and
        // anything else, such as "Crop" or an empty string, leaves the scale type null.
        val iScaleType = when (source.imageScaleMode) {
            "crop" -> ImageView.ScaleType.CENTER_CROP
            "fit" -> ImageView.ScaleType.FIT_CENTER
            else -> null
        }
        val isImageClickable = source.isImageClickable
        // Without an explicit layout, derive the orientation from the image or video
        val layout = source.layout.takeIf { it.isNotEmpty() } ?: when (source.creativeType) {
            "IMAGE", "PLAYABLE_IMAGE" -> source.isVerticalImage
            "VIDEO", "PLAYABLE_VIDEO" -> source.videoItem?.isVertical ?: false
            else -> false
        }.let { isVertical ->
            if (isVertical) {
                "vertical"
            } else {
                "horizontal"
            }
        }
        // Unrecognised component names, for which ClickableComponent.fromString returns null, are
        // discarded instead of failing the mapping.
        val clickableComponents = source.clickableComponent.mapNotNull {
            ClickableComponent.fromString(it)
        }
        // Negative countdowns are clamped, so -5 becomes 0 while 3 stays 3.
        val closeCountDownTimeSecond = source.closeCountDownTimeSecond.coerceAtLeast(0)
        val advertiser = source.advertiser
        val callToAction = source.callToAction
        val ctrUrl = source.ctrUrl

        val launchOption = source.launchOption.toBrowserOption()

        val campaignObjective = source.campaignObjective.toCampaignObjective()

        val adBundleId = source.adBundleId
        val carouselItems = source.carouselItems.map { CarouselEntityDataMapper.map(it) }
        val impressionTrackingUrls = source.thirdPartyImpressionTrackingUrls
        val clickTrackingUrls = source.thirdPartyClickTrackingUrls
        val viewTrackingUrls = source.thirdPartyViewTrackingUrls
        // Each third-party view tracking URL becomes an AdVerification script URL, while the
        // impression and click URLs are passed through as plain lists.
        val adVerificationItems = viewTrackingUrls.map { AdVerification(javaScriptUrl = it) }
        return Creative(
            creativeType = source.creativeType,
            adm = vAdm,
            headline = headline,
            body = body,
            iconImage = iconImage,
            videoItem = videoItem,
            addonItem = addonItem,
            playableItem = playableItem,
            htmlPageItems = htmlPages,
            imageItems = imageList,
            imageScaleType = iScaleType,
            isImageClickable = isImageClickable,
            layoutType = layout,
            clickableComponents = clickableComponents,
            closeCountDownTimeSecond = closeCountDownTimeSecond,
            0.0,
            advertiser = advertiser,
            callToAction = callToAction,
            ctrUrl = ctrUrl,
            launchOption = launchOption,
            campaignObjective = campaignObjective,
            adBundleId = adBundleId,
            carouselItems = carouselItems,
            thirdPartyImpressionTrackingUrls = impressionTrackingUrls,
            thirdPartyClickTrackingUrls = clickTrackingUrls,
            adVerification = adVerificationItems
        )
    }
}
