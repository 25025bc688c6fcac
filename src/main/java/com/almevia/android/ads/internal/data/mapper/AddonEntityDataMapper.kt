/*
 * Converts an addon entity to a DisplayCardAddon only when its type is exactly "display_card"; any
 * other type maps to null.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.AddonItemEntity
import com.almevia.android.ads.internal.domain.Addon
import com.almevia.android.ads.internal.domain.DisplayCardAddon

internal object AddonEntityDataMapper : Mapper<AddonItemEntity, Addon?> {
    override fun map(source: AddonItemEntity): Addon? {
        return if (source.type == "display_card") DisplayCardAddon(source.imageUrl, source.displayTime) else null
    }
}
