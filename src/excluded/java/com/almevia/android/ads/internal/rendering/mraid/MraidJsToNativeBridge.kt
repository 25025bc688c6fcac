package com.almevia.android.ads.internal.rendering.mraid

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.almevia.android.ads.internal.rendering.mraid.data.toCommand
import com.almevia.android.ads.internal.rendering.mraid.data.toMraidMessage
import org.json.JSONObject

internal class MraidJsToNativeBridge(
    private val webView: WebView,
    private val handler: MraidCommandHandler
) {
    /**
     * Receives MRAID messages from JavaScript. Parses the JSON message and dispatches the
     * resulting command to the native handler on the WebView's thread; unparsable messages are
     * ignored.
     */
    @JavascriptInterface
    fun postMessage(json: String?) {
        // A null or unparsable message is dropped without any error event to the creative.
        if (json == null) return

        val message = runCatching { JSONObject(json).toMraidMessage() }.getOrNull() ?: return
        // JavaScript interface calls arrive off the UI thread. Posting moves handling onto the
        // WebView's thread, so the handler's main-thread callbacks usually run directly.
        webView.post { handler.handleMraidCommand(message.toCommand()) }
    }
}
