/*
 * Builds an AdEntity from one ad's JSON object, keeping the whole JSON text as raw.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.AdEntity
import org.json.JSONObject

internal object AdEntityJsonMapper : JsonMapper<AdEntity> {
    override fun map(source: JSONObject): AdEntity {
        // Absent strings become empty and an absent price becomes NaN, following the org.json opt
        // defaults. A missing creative object throws JSONException. The ad-set key is read as
        // adsetId.
        return AdEntity(
            raw = source.toString(),
            requestId = source.optString("requestId"),
            adId = source.optString("adId"),
            adSetId = source.optString("adsetId"),
            creative = CreativeEntityJsonMapper.map(source.getJSONObject("creative")),
            price = source.optDouble("price"),
            startTimeMs = source.optLong("startTimeMs", 0L),
            expirationMs = source.optLong("expirationMs", 0L),
            encryptedAdToken = source.optString("encryptedAdToken")
        )
    }

}
