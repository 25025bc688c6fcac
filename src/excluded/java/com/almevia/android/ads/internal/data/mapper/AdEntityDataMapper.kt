/*
 * Converts a parsed AdEntity into the domain Ad, copying the scalar fields unchanged and handing
 * the nested creative to its own data mapper.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.AdEntity
import com.almevia.android.ads.internal.domain.AbConfig
import com.almevia.android.ads.internal.domain.Ad

internal object AdEntityDataMapper : Mapper<AdEntity, Ad> {
    override fun map(source: AdEntity): Ad {
        // A null abConfig becomes an empty map, so AbConfig always receives a map to wrap.
        return Ad(
            raw = source.raw,
            requestId = source.requestId,
            adId = source.adId,
            adSetId = source.adSetId,
            creative = CreativeEntityDataMapper.map(source.creative),
            price = source.price,
            startTimeMs = source.startTimeMs,
            expirationMs = source.expirationMs,
            encryptedAdToken = source.encryptedAdToken,
            abConfig = AbConfig(source.abConfig ?: emptyMap())
        )
    }
}
