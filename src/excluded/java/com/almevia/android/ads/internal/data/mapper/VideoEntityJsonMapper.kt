/*
 * Builds a VideoItemEntity from a JSON object, reading every field with opt getters so absent keys
 * give defaults rather than exceptions.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.VideoItemEntity
import org.json.JSONObject

object VideoEntityJsonMapper : JsonMapper<VideoItemEntity> {

    override fun map(source: JSONObject): VideoItemEntity {
        return VideoItemEntity(
            videoUrl = source.optString("videoUrl"),
            coverUrl = source.optString("coverUrl"),
            isPlayAutomatically = source.optBoolean("isPlayAutomatically"),
            isMute = source.optBoolean("isMute", true),
            isLoop = source.optBoolean("isLoop"),
            isVideoClickable = source.optBoolean("isVideoClickable"),
            isVertical = source.optBoolean("isVertical"),
            isPlayOnLandingPage = source.optBoolean("isPlayOnLandingPage"),
        )
    }
}
