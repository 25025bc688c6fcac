/*
 * Maps a stored playable entity to the domain Playable, copying its url and parsing three strings
 * into enums so unknown values fall back instead of failing.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.PlayableItemEntity
import com.almevia.android.ads.internal.domain.Playable
import com.almevia.android.ads.internal.domain.PlayableActionBarFormat
import com.almevia.android.ads.internal.domain.PlayableClickAreaMode
import com.almevia.android.ads.internal.domain.PlayableTapToTryFormat

object PlayableEntityDataMapper : Mapper<PlayableItemEntity, Playable> {
    override fun map(source: PlayableItemEntity): Playable {
        return Playable(
            url = source.url,
            clickAreaMode = try {
                // valueOf is case-sensitive, so any unmatched name, even a lowercase one, yields
                // MEDIA.
                PlayableClickAreaMode.valueOf(source.clickAreaMode)
            } catch (e: IllegalArgumentException) {
                PlayableClickAreaMode.MEDIA
            },
            tapToTryFormat = try {
                PlayableTapToTryFormat.valueOf(source.tapToTryFormat)
            } catch (e: IllegalArgumentException) {
                PlayableTapToTryFormat.ANIM
            },
            actionBarFormat = runCatching {
                // Only this value is uppercased first; a failure gives null, not a default.
                PlayableActionBarFormat.valueOf(source.actionBarFormat.uppercase())
            }.getOrNull()
        )
    }
}
