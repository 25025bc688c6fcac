/*
 * Copies an HtmlPageItemEntity into the domain HtmlPage field by field, converting only the theme
 * text into a Theme value.
 */
package com.almevia.android.ads.internal.data.mapper

import com.almevia.android.ads.internal.data.entity.HtmlPageItemEntity
import com.almevia.android.ads.internal.domain.HtmlPage
import com.almevia.android.ads.internal.domain.Theme

internal object PageEntityDataMapper: Mapper<HtmlPageItemEntity, HtmlPage> {
    override fun map(source: HtmlPageItemEntity): HtmlPage {
        val url =  source.url
        val html = source.html
        val skipDelayMillis = source.skipDelay
        val skipCountdownMillis = source.skipCountdown
        val useClickUrl = source.useClickUrl
        val useCustomClose = source.useCustomClose

        // The theme is upper-cased first, so "dark" and "Dark" both give DARK; an empty or unknown
        // value falls back to AUTO.
        val theme = when (source.theme.uppercase()) {
            "LIGHT" -> Theme.LIGHT
            "DARK" -> Theme.DARK
            else -> Theme.AUTO
        }
        return HtmlPage(
            url = url,
            html = html,
            skipDelayMillis = skipDelayMillis,
            skipCountdownMillis = skipCountdownMillis,
            useClickUrl = useClickUrl,
            useCustomClose = useCustomClose,
            theme = theme
        )
    }
}
