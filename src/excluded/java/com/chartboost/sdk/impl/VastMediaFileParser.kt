/*
 * Reads VAST MediaFile XML elements into VastMediaFile values, taking type, size and bitrate from
 * attributes and the URL from the trimmed text content.
 */
package com.chartboost.sdk.impl

import org.w3c.dom.Element

internal object VastMediaFileParser {
    fun parseMediaFile(element: Element): VastMediaFile {
        return VastMediaFile(
            type = XmlParser.getAttribute(element, "type").orEmpty(),
            width = XmlParser.getAttribute(element, "width")?.toIntOrNull(),
            height = XmlParser.getAttribute(element, "height")?.toIntOrNull(),
            bitrate = XmlParser.getAttribute(element, "bitrate")?.toIntOrNull(),
            url = element.textContent?.trim().orEmpty(),
        )
    }

    fun parseMediaFiles(parentElement: Element): List<VastMediaFile> {
        return XmlParser.getElements(parentElement, "MediaFile").mapNotNull {
            try {
                parseMediaFile(it)
            } catch (e: Exception) {
                ChartboostLogger.w("Failed to parse MediaFile element: ${e.message}", e)
                null
            }
        }
    }
}
