/*
 * Routes each parsed MRAID command from the creative to a native action, first rejecting any
 * command that needs a user gesture when the hasGesture check fails. Unsupported and unknown
 * commands only report an error back through the bridge. Open, close and unload reach the callback
 * on the main thread: directly if already there, otherwise by posting to the main handler. Close
 * and unload pass "hidden" to the bridge's setState before notifying the callback.
 */
package com.almevia.android.ads.internal.rendering.mraid

import android.os.Looper
import com.almevia.android.ads.internal.rendering.mraid.data.MraidCommand
import com.almevia.android.ads.internal.rendering.mraid.data.action
import com.almevia.android.ads.internal.rendering.mraid.data.requiresGesture
import com.almevia.android.ads.internal.util.getMainHandler

/**
 * hasGesture is queried for each command, so the answer reflects the moment the command arrives
 * rather than when the handler was built.
 */
internal class MraidCommandHandler(private val bridge: MraidNativeToJsBridge, private val callback: MraidCallback, private val hasGesture: () -> Boolean) {
    fun handleMraidCommand(command: MraidCommand) {
        // This check comes before dispatch, so a gesture-requiring command that is also
        // unsupported reports the gesture error instead of its own.
        if (command.requiresGesture && !hasGesture()) {
            bridge.fireErrorEvent("Action requires user gesture", command.action)
            return
        }

        when (command) {
            is MraidCommand.Open -> open(command.url)
            is MraidCommand.Close -> close()
            is MraidCommand.Unload -> unload()
            is MraidCommand.Expand -> expand(command.url)
            is MraidCommand.Resize -> resize()
            is MraidCommand.PlayVideo -> playVideo(command.uri)
            is MraidCommand.StorePicture -> storePicture(command.uri)
            is MraidCommand.CreateCalendarEvent -> createCalendarEvent(command.params)
            is MraidCommand.Unknown -> handleUnknownCommand(command)
        }
    }

    /** Unsupported features. */
    private fun expand(url: String?) {
        bridge.fireErrorEvent("expand is not supported", "expand")
    }

    private fun createCalendarEvent(parameters: Map<String, Any>) {
        bridge.fireErrorEvent("createCalendarEvent is not supported", "createCalendarEvent")
    }

    private fun playVideo(uri: String) {
        bridge.fireErrorEvent("playVideo is not supported", "playVideo")
    }

    private fun resize() {
        bridge.fireErrorEvent("resize is not supported", "resize")
    }

    private fun storePicture(uri: String) {
        bridge.fireErrorEvent("storePicture is not supported", "storePicture")
    }

    private fun handleUnknownCommand(command: MraidCommand.Unknown) {
        // Uses the action the creative sent, so the error names the unrecognised command.
        bridge.fireErrorEvent("Unsupported MRAID command", command.action)
    }

    /** Supported features. */
    private fun open(url: String?) {
        // On the main thread the callback runs synchronously; elsewhere it is posted, so onOpen
        // only ever runs on the main thread, and a null onOpen does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onOpen?.invoke(url)
            return
        }
        getMainHandler().post { callback.onOpen?.invoke(url) }
    }

    private fun close() {
        // The state change happens at once on the calling thread, even when the onClose callback
        // itself is deferred by posting.
        bridge.setState("hidden")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onClose?.invoke()
            return
        }
        getMainHandler().post { callback.onClose?.invoke() }
    }

    private fun unload() {
        bridge.setState("hidden")
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onUnload?.invoke()
            return
        }
        getMainHandler().post { callback.onUnload?.invoke() }
    }
}
