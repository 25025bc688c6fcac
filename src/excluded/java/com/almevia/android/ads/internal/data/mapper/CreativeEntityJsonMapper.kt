/*
 * Parses a creative's JSON object into a CreativeEntity, reading fields leniently so that absent
 * keys yield empty strings, empty lists, defaults or null nested items. String arrays are
 * flattened by a local helper. Nested carousel, video, addon, playable and page objects are handed
 * to their own JSON mappers.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.CreativeEntity
import org.json.JSONArray
import org.json.JSONObject

internal object CreativeEntityJsonMapper : JsonMapper<CreativeEntity> {

    /**
     * A null array, as optJSONArray returns for an absent or non-array key, yields an empty list.
     * Each element is read with optString.
     */
    private fun parseStringArray(jsonArray: JSONArray?): List<String> {
        val result = mutableListOf<String>()
        jsonArray?.let {
            for (i in 0 until it.length()) {
                result.add(it.optString(i))
            }
        }
        return result
    }

    /**
     * Missing flags default to isImageClickable true and isVerticalImage false, and a missing
     * countdown defaults to 0. The JSON key clickableComponents feeds the singular
     * clickableComponent field. Carousel and page arrays use JsonMapper's array overload, which
     * throws if any element is not an object.
     */
    override fun map(source: JSONObject): CreativeEntity {
        return CreativeEntity(
            adm = source.optString("adm"),
            ctrUrl = source.optString("ctrUrl"),
            headline = source.optString("headline"),
            body = source.optString("body"),
            callToAction = source.optString("callToAction"),
            iconUrl = source.optString("iconUrl"),
            imageUrl = source.optString("imageUrl"),
            imageUrls = parseStringArray(source.optJSONArray("imageUrls")),
            imageScaleMode = source.optString("imageScaleMode"),
            isImageClickable = source.optBoolean("isImageClickable", true),
            isVerticalImage = source.optBoolean("isVerticalImage", false),
            address = source.optString("address"),
            advertiser = source.optString("advertiser"),
            creativeType = source.optString("creativeType"),
            layout = source.optString("layout"),
            clickableComponent = parseStringArray(source.optJSONArray("clickableComponents")),
            closeCountDownTimeSecond = source.optInt("closeCountDownTimeSecond", 0),
            thirdPartyImpressionTrackingUrls = parseStringArray(source.optJSONArray("thirdPartyImpressionTrackingUrls")),
            thirdPartyViewTrackingUrls = parseStringArray(source.optJSONArray("thirdPartyViewTrackingUrls")),
            thirdPartyClickTrackingUrls = parseStringArray(source.optJSONArray("thirdPartyClickTrackingUrls")),
            launchOption = source.optString("launchOption"),
            campaignObjective = source.optString("campaignObjective"),
            adBundleId = source.optString("adBundleId"),
            carouselItems = source.optJSONArray("carouselItems")?.let { CarouselEntityJsonMapper.map(it) } ?: emptyList(),
            videoItem = source.optJSONObject("videoItem")?.let { VideoEntityJsonMapper.map(it) },
            addonItem = source.optJSONObject("addonItem")?.let { AddonEntityJsonMapper.map(it) },
            playableItem = source.optJSONObject("playableItem")?.let { PlayableEntityJsonMapper.map(it) },
            htmlPageItems = source.optJSONArray("htmlPageItems")?.let { PageEntityJsonMapper.map(it) } ?: emptyList()
        )
    }

}
