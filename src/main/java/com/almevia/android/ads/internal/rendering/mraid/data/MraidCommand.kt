/*
 * Lists the MRAID actions the controller can receive from the ad page, some carrying a URL, URI or
 * parameter map; Unknown keeps the raw action name and its parameters for anything not otherwise
 * matched.
 */
package com.almevia.android.ads.internal.rendering.mraid.data

internal sealed class MraidCommand {
    object Close : MraidCommand()
    object Resize : MraidCommand()
    data class CreateCalendarEvent(val params: Map<String?, Any?>?) : MraidCommand()
    data class PlayVideo(val uri: String?) : MraidCommand()
    data class StorePicture(val uri: String?) : MraidCommand()
    data class Expand(val url: String?) : MraidCommand()
    data class Open(val url: String?) : MraidCommand()
    object Unload : MraidCommand()
    data class Unknown(val action: String, val params: Map<String?, Any?>?) : MraidCommand()
}
